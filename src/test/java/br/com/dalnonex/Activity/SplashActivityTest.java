/*
 * Robolectric test of the splash screen's delayed hand-off on any launch after the first. Nothing
 * starts at 2 s; at 3 s the main screen starts and the splash finishes, with the app name in its
 * title.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.widget.TextView;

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
public class SplashActivityTest {

    // StartTest covers the first run; here the second launch waits 3 s and opens the main screen.
    @Test
    public void laterStartOpensMainScreen() {
        Activity first = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A first launch is run out and its started activity taken off the queue, so the second
        // launch is the one checked.
        shadowOf(first).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.appTitle)).getText().toString());
    }
}
