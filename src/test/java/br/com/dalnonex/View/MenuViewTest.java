/*
 * Tests the animated main-screen menu: the animate button opens it, each item starts its screen,
 * and a second press closes it. A full lifecycle runs once first, and the second MainActivity_ is
 * the one tested. The one-second idles let the open and close animations finish before visibility
 * and alpha are read.
 */
package br.com.dalnonex.View;

import android.view.View;

import br.com.dalnonex.Activity.GaleryActivity_;
import br.com.dalnonex.Activity.ListGamesActivity_;
import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Activity.MainActivity_;
import br.com.dalnonex.Activity.ReminderConfigActivity_;
import br.com.dalnonex.Activity.UserDrinkInfoActivity_;
import br.com.dalnonex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {

    @Test
    public void menuOpensClosesAndOpensScreens() {
        MainActivityTest.reset();
        // A later start: on the first one the intro opens the menu itself.
        Robolectric.buildActivity(MainActivity_.class).setup().pause().stop().destroy();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        MenuView menu = main.findViewById(R.id.menuView);
        View info = main.findViewById(R.id.info_menu);
        // Closed, the info item is INVISIBLE; once opened it is VISIBLE with full alpha.
        assertEquals(View.INVISIBLE, info.getVisibility());
        main.findViewById(R.id.animate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(menu.isActive());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(1f, info.getAlpha(), 0f);
        int[] ids = {R.id.info_menu, R.id.config_menu, R.id.gallery_menu, R.id.games_menu};
        Class<?>[] screens = {UserDrinkInfoActivity_.class, ReminderConfigActivity_.class, GaleryActivity_.class, ListGamesActivity_.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // In order, the items start the register, reminder, gallery and games screens;
            // getNextStartedActivity consumes each intent, so each check sees only its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.animate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(menu.isActive());
        // Closing fades the items to alpha 0 while the item stays laid out.
        assertEquals(0f, info.getAlpha(), 0f);
    }
}
