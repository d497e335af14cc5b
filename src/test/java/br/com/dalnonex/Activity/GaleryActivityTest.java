/*
 * Robolectric tests of the monster gallery. Opened from the main menu with 6000 ml stored, it
 * shows each monster's name, description, type, lock icon and cost. A purchase is refused when the
 * store is too low; otherwise it charges the store and unlocks the monster. A second tap makes the
 * unlocked monster active, closes the gallery and changes the floor on the main screen. A second
 * test checks the adapter's cell reuse. The freshApp rule clears singletons and runs background
 * work inline, so DAO reads see writes at once.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Adapter.GaleryAdapter;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.MonsterSingleton;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GaleryActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // From the menu; details of each monster, a too dear one warns, an affordable one unlocks, an unlocked one becomes active.
    @Test
    public void showsUnlocksAndChoosesMonsters() {
        // 6000 ml lies between the tea cost (5000) and the milk cost (12000), so one run can see
        // both a refused and an accepted purchase.
        new StorangeDao(ctx).updateStorange(6000);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.gallery_menu).performClick();
        Activity gallery = Robolectric.buildActivity(GaleryActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first monster shown carries the current icon, and its cost label is hidden.
        assertShown(gallery, "Water Monster", R.string.waterDescription, R.string.water_type, R.drawable.current_icon);
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.monsterCust).getVisibility());

        int[] images = {R.id.coffeeMonster, R.id.yogurtMonster, R.id.milkMonster, R.id.teaMonster};
        String[] names = {"Coffee", "Yogurt", "Milk", "Tea"};
        // Images, names and costs line up by index. texts holds two entries per monster,
        // description then type, hence indices 2*i and 2*i+1.
        int[] texts = {R.string.coffeeDescription, R.string.coffee_type, R.string.yogurtDescription, R.string.yogurt_type,
                R.string.milkDescription, R.string.milk_type, R.string.teaDescription, R.string.tea_type};
        int[] costs = {8000, 10000, 12000, 5000};
        for (int i = 0; i < 4; i++) {
            gallery.findViewById(images[i]).performClick();
            assertShown(gallery, names[i] + " Monster", texts[2 * i], texts[2 * i + 1], R.drawable.lock_icon);
            assertEquals(gallery.getString(R.string.cust) + " " + costs[i] + " ml", text(gallery, R.id.monsterCust));
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.monsterCust).getVisibility());
            // Index 2 is milk at 12000 ml, above the 6000 stored. The tap must warn and leave both
            // the store and the enabled flag of the monster under key 5 unchanged.
            if (i == 2) {
                gallery.findViewById(R.id.lockedImage).performClick();
                assertEquals(gallery.getString(R.string.insufficient_ml), ShadowToast.getTextOfLatestToast());
                assertEquals(6000, new StorangeDao(ctx).getStorangeVol());
                assertFalse(MonsterSingleton.getMonsters(ctx).get(5).isEnable());
            }
        }

        // After the loop, tea is selected. Buying it leaves 6000 − 5000 = 1000 ml and enables the
        // monster under key 2 without making it active. The gallery stays open.
        gallery.findViewById(R.id.lockedImage).performClick();
        assertEquals(gallery.getString(R.string.monsterEnable), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.enable_icon, icon(gallery, R.id.lockedImage));
        assertEquals(1000, new StorangeDao(ctx).getStorangeVol());
        Map<Integer, Monster> monsters = MonsterSingleton.getMonsters(ctx);
        assertTrue(monsters.get(2).isEnable());
        assertFalse(monsters.get(2).isActive());
        assertFalse(gallery.isFinishing());

        // Tapping the icon of an unlocked monster activates it, deactivates the monster under key
        // 1 and finishes the gallery. A newly built main screen then shows the tea floor.
        gallery.findViewById(R.id.lockedImage).performClick();
        assertTrue(gallery.isFinishing());
        assertTrue(MonsterSingleton.getMonsters(ctx).get(2).isActive());
        assertFalse(MonsterSingleton.getMonsters(ctx).get(1).isActive());
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertEquals(R.drawable.tea_floor, icon(main, R.id.monsterFloor));
    }

    // A recycled cell shows the monster of its new position.
    @Test
    public void recycledCellShowsItsOwnMonster() {
        // Cell 0 is built first, then passed back as convertView for position 1. The reused cell
        // must show position 1's drawable, not keep the old one.
        GaleryAdapter adapter = new GaleryAdapter(ctx, new int[]{R.drawable.tea_floor, R.drawable.lock_icon});
        ImageView cell = (ImageView) adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(R.drawable.lock_icon, shadowOf(cell.getDrawable()).getCreatedFromResId());
    }

    private static void assertShown(Activity gallery, String name, int description, int type, int lock) {
        assertEquals(name, text(gallery, R.id.monsterName));
        assertEquals(gallery.getString(description), text(gallery, R.id.monsterInformer));
        assertEquals(gallery.getString(type), text(gallery, R.id.monsterType));
        assertEquals(lock, icon(gallery, R.id.lockedImage));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Compares drawables by the resource id they were created from, since drawable instances
        // differ between loads.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
