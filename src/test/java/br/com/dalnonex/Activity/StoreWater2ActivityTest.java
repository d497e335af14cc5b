/*
 * Robolectric tests of the screen that moves water from the storage to the monster while addBtn is
 * held. touch sends raw touch events to addBtn, hold presses for a given time, and firstStep
 * presses until one step shows. assertShown reads the four shown values: storage, storage total,
 * monster status and monster maximum. The choreographer is paused in setUp, so animation steps
 * come only from the idle helper advancing the clock. DAO values are set before launch and read
 * back after leaving.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreWater2ActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    // From the main screen; shows the values and wave, holding addBtn moves 1 ml steps until release, cancel or full, home saves.
    @Test
    public void holdingAddFeedsTheMonsterAndHomeSaves() {
        new MonsterDao(ctx).updateStatus(1900);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.storange).performClick();
        Activity store = Robolectric.buildActivity(StoreWater2Activity_.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertShown(store, "2000", "15000", "1900", "2000");
        // With a status of 1900 and the storage showing 2000, the wave level is 2000 / 15000 of
        // full.
        assertEquals(2000f / 15000, (float) ReflectionHelpers.getField(store.findViewById(R.id.wave), "waterLevelRatio"), 1e-6);

        // One step moves 1 ml, giving storage 1999 and status 1901. A second of idling after the
        // release moves nothing.
        firstStep(store);
        assertShown(store, "1999", "15000", "1901", "2000");
        idle(1000);
        assertShown(store, "1999", "15000", "1901", "2000");
        touch(store, MotionEvent.ACTION_DOWN);
        idle(100);
        // A cancel stops the flow as a release does, whatever was moved in those 100 ms.
        touch(store, MotionEvent.ACTION_CANCEL);
        String left = text(store, R.id.valueStorange);
        idle(1000);
        assertEquals(left, text(store, R.id.valueStorange));
        // Five seconds bring the monster to its maximum of 2000, taking 100 ml in all from the
        // storage. Another second held moves nothing once it is full.
        hold(store, 5000);
        assertShown(store, "1900", "15000", "2000", "2000");
        hold(store, 1000);
        assertShown(store, "1900", "15000", "2000", "2000");

        Toolbar toolbar = (Toolbar) store.findViewById(R.id.toolBarStorange);
        // Clicking each ImageButton in the toolbar finishes the screen and saves 1900 and 2000.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(store.isFinishing());
        assertEquals(1900, new StorangeDao(ctx).getStorangeVol());
        assertEquals(2000, new MonsterDao(ctx).getStatus());
    }

    // A dead monster fills toward 5000 in 10 ml steps: stopped by an empty storage it stays dead, filled to 5000 it revives at hidro_max.
    @Test
    public void deadMonsterRevivesOnlyAtFiveThousand() {
        // A status of 0 shows a maximum of 5000 and moves 10 ml a step: storage 3000 → 2990,
        // status 0 → 10.
        new MonsterDao(ctx).updateStatus(0);
        new StorangeDao(ctx).updateStorange(3000);
        Activity store = Robolectric.buildActivity(StoreWater2Activity_.class).setup().get();
        assertShown(store, "3000", "15000", "0", "5000");
        firstStep(store);
        assertShown(store, "2990", "15000", "10", "5000");
        // Held until the storage is empty: all 3000 ml move, the status reaches 3000, and further
        // holding moves nothing. Leaving keeps the monster dead, with 3000 stored as its status.
        hold(store, 8000);
        assertShown(store, "0", "15000", "3000", "5000");
        hold(store, 1000);
        assertShown(store, "0", "15000", "3000", "5000");
        store.onBackPressed();
        assertTrue(new MonsterDao(ctx).getMonster().isDead());
        assertEquals(3000, new MonsterDao(ctx).getStatus());

        // 2505 ml more fills 3000 to 5000 in 200 steps of 10, leaving 505. On leaving, the monster
        // is alive with a hidro status of 2000.
        new StorangeDao(ctx).updateStorange(2505);
        store = Robolectric.buildActivity(StoreWater2Activity_.class).setup().get();
        hold(store, 6000);
        assertShown(store, "505", "15000", "5000", "5000");
        store.onBackPressed();
        assertTrue(store.isFinishing());
        Monster revived = new MonsterDao(ctx).getMonster();
        assertFalse(revived.isDead());
        assertEquals(2000, revived.getHidroStatus());
        assertEquals(505, new StorangeDao(ctx).getStorangeVol());
    }

    private static void firstStep(Activity store) {
        String before = text(store, R.id.valueStorange);
        touch(store, MotionEvent.ACTION_DOWN);
        // Waits in 10 ms steps, at most 100 of them (1 s), until the storage value changes, then
        // releases.
        for (int i = 0; i < 100 && before.equals(text(store, R.id.valueStorange)); i++) idle(10);
        touch(store, MotionEvent.ACTION_UP);
    }

    private static void hold(Activity store, long ms) {
        touch(store, MotionEvent.ACTION_DOWN);
        idle(ms);
        touch(store, MotionEvent.ACTION_UP);
    }

    private static void touch(Activity store, int action) {
        long t = SystemClock.uptimeMillis();
        store.findViewById(R.id.addBtn).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    // Frames come only as the clock moves (paused choreographer), so time goes in 10 ms steps.
    private static void idle(long ms) {
        for (long i = 0; i < ms; i += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    private static void assertShown(Activity store, String stored, String total, String status, String max) {
        assertEquals(stored, text(store, R.id.valueStorange));
        assertEquals(total, text(store, R.id.valueMaxStorange));
        assertEquals(status, text(store, R.id.monsterNeedValue));
        assertEquals(max, text(store, R.id.monsterMaxHidrate));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
