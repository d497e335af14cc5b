/*
 * Robolectric tests of the parity-sorting card game. fling swipes the shown number left or right,
 * on purpose either correctly or wrongly. It then checks that the number passes to the second card
 * and that the right or wrong icon shows and hides again. The first test plays both label orders
 * and then lets the 60 s clock run out; the second shows that a paused game's clock stops.
 */
package br.com.dalnonex.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideCardGameActivityTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Under both labellings a fling to the card's parity scores 10, the other way does not; at 0 s the score goes to the storage.
    @Test
    public void sortsNumbersUntilTheTimeEnds() {
        Set<String> labels = new HashSet<String>();
        ActivityController<SlideCardGameActivity_> game = null;
        // Games are launched until both label orders have appeared, so the test relies on the
        // activity producing each order over its launches.
        while (labels.size() < 2) {
            // Each earlier game is paused, so only the last one is resumed when its clock is run
            // out below.
            if (game != null) game.pause();
            game = Robolectric.buildActivity(SlideCardGameActivity_.class).setup();
            Activity activity = game.get();
            ShadowLooper.idleMainLooper();
            assertEquals("59 s", text(activity, R.id.timerSlideCard));
            labels.add(text(activity, R.id.textLeft2) + text(activity, R.id.textRight2));
            fling(activity, true);
            assertEquals("10", text(activity, R.id.slideCardScoreNumber));
            fling(activity, false);
            assertEquals("10", text(activity, R.id.slideCardScoreNumber));
        }
        String even = game.get().getString(R.string.even), odd = game.get().getString(R.string.odd);
        assertEquals(new HashSet<String>(Arrays.asList(even + odd, odd + even)), labels);

        // The last game's 60 s end with the dialog showing a score of 10, and the storage rises
        // from 2000 to 2010.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals(game.get().getString(R.string.score_label), text(over, R.id.gameOverTimeLabel));
        assertEquals("10", text(over, R.id.gameOverTimeValue));
        assertEquals(2010, new StorangeDao(game.get()).getStorangeVol());
        over.findViewById(R.id.leftButton).performClick();
        assertTrue(game.get().isFinishing());
    }

    // Home mid-round stops the clock; back in the game it runs on from the seconds left to the game over.
    @Test
    public void clockGoesOnAfterAPause() {
        ActivityController<SlideCardGameActivity_> game = Robolectric.buildActivity(SlideCardGameActivity_.class).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // The game runs 20 s, then 100 s while stopped with no dialog, then 35 + 5 s after
        // resuming. It ends once 20 + 40 = 60 s have run.
        game.pause().stop();
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        game.restart().resume();
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void fling(Activity activity, boolean correct) {
        String number = text(activity, R.id.card1Text);
        boolean evenLeft = text(activity, R.id.textLeft2).equals(activity.getString(R.string.even));
        // A correct fling goes left when the number's parity matches the left label; a wrong fling
        // goes the other way. For example, 7 with "odd" on the left gives (false == false) ==
        // true, so a correct fling goes left.
        boolean left = (Integer.parseInt(number) % 2 == 0) == evenLeft == correct;
        // The swipe runs along y 300 from x 160 to 20 or to 300 in 40 ms, through a move at the
        // midpoint.
        float to = left ? 20 : 300;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (160 + to) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 300, 0));
        // After the fling the number is on the second card.
        assertEquals(number, text(activity, R.id.card2Text));
        ImageView icon = (ImageView) activity.findViewById(R.id.corretOrWrong);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(correct ? R.drawable.correct_icon : R.drawable.wrong_icon,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon must be hidden again within 300 ms.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, icon.getVisibility());
    }

    private static String text(Object screen, int id) {
        View view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
