/*
 * Robolectric tests of the main screen, plus the static helpers that other test classes use to
 * start from a clean app. The tests set the monster's status through MonsterDao before building
 * the screen. They then check the floor image, the idle animation, the health pie, the first
 * dialogs and the guided tour, the dead-monster warning, and the drag action with its sound.
 */
package br.com.dalnonex.Activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Dao.DataBaseHelper;
import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.Model.MonsterSingleton;
import br.com.dalnonex.R;
import br.com.dalnonex.Receiver.FirstReceiverUpdateBar;
import br.com.dalnonex.View.MenuView;

import com.filippudak.ProgressPieView.ProgressPieView;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clears the app's static singletons, which would otherwise outlive each test's application. */
    public static void reset() {
        // Field names are passed to reflection as strings, so renaming any of these static fields
        // breaks reset() only at run time.
        ReflectionHelpers.setStaticField(DataBaseHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MonsterSingleton.class, "monster", null);
        ReflectionHelpers.setStaticField(FirstReceiverUpdateBar.class, "monsterDao", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "isShowWarning", false);
    }

    /** reset() before each test, and @Background work run inline until it ends. */
    public static TestRule freshApp() {
        return new ExternalResource() {
            @Override
            protected void before() {
                reset();
                // Running background work on the calling thread makes DAO writes visible as soon
                // as a click returns. after() puts the default executor back so later tests get
                // real background threads.
                BackgroundExecutor.setExecutor(Runnable::run);
            }

            @Override
            protected void after() {
                BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
            }
        };
    }

    @Before
    public void setUp() {
        reset();
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void freshInstallShowsWaterMonsterIntroAndTour() {
        // A status of 1400 is expected to show the health pie at 30.
        new MonsterDao(RuntimeEnvironment.getApplication()).updateStatus(1400);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertEquals(R.drawable.water_floor, resId(((ImageView) main.findViewById(R.id.monsterFloor)).getDrawable()));
        AnimationDrawable idle = (AnimationDrawable) ((ImageView) main.findViewById(R.id.animation_image)).getDrawable();
        assertEquals(R.drawable.watter_frame_1, resId(idle.getFrame(0)));
        assertTrue(idle.isRunning());
        ProgressPieView pie = main.findViewById(R.id.healthProgressBar);
        assertEquals(30, pie.getProgress());
        assertEquals(R.drawable.heart_icon, resId(pie.getImageDrawable()));

        // On a fresh install the intro dialog is the newest one, and its right button starts a
        // tour of five hints.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.introduce), content(intro));
        intro.findViewById(R.id.rightButton).performClick();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int[] tour = {R.string.info_menu_description, R.string.config_description, R.string.gallery_description,
                R.string.game_description, R.string.status_description};
        // Each hint appears a second after the last one is dismissed. It is the overlay added last
        // to the decor view, with its text in the first child, and a click on the overlay
        // dismisses it. After the fifth hint the decor is back to a single child and the menu is
        // closed.
        for (int text : tour) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
            assertEquals(main.getString(text), ((TextView) overlay.getChildAt(0)).getText().toString());
            overlay.performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, decor.getChildCount());
        assertFalse(((MenuView) main.findViewById(R.id.menuView)).isActive());

        // The storage button opens StoreWater2Activity_.
        main.findViewById(R.id.storange).performClick();
        assertEquals(StoreWater2Activity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // The dead warning and the intro each show once, not again on the next resume.
    @Test
    public void deadMonsterWarnsOnce() {
        // Status 0 makes the screen show the dead-monster image and open the warning first among
        // its dialogs.
        new MonsterDao(RuntimeEnvironment.getApplication()).updateStatus(0);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        assertEquals(R.drawable.dead_monster, resId(((ImageView) controller.get().findViewById(R.id.animation_image)).getDrawable()));
        assertEquals(controller.get().getString(R.string.warning_dead), content(ShadowDialog.getShownDialogs().get(0)));
        controller.pause().resume();
        // The list counts every dialog shown since the test began. A total of 2 after pause and
        // resume therefore rules out any dialog opened by the resume.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    // A drag of 30 px does nothing; more starts the action frames and sound, release stops it.
    @Test
    public void dragPlaysActionAndSoundUntilRelease() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Media info of 1000 ms lets the shadow player prepare the sound. The create listener
        // records each player so the test can reach the one the screen made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ImageView monster = main.findViewById(R.id.animation_image);
        // The first move is 30 px across and 80 px down from the press, and starts nothing. The
        // second is 40 px across with no vertical change, and starts the action.
        monster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        monster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 90, 0));
        assertTrue(players.isEmpty());
        monster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 10, 0));
        // Idling the main looper lets pending work on it run before the action frames are checked.
        ShadowLooper.idleMainLooper();
        AnimationDrawable action = (AnimationDrawable) monster.getDrawable();
        assertEquals(R.drawable.watter_laugth_1, resId(action.getFrame(0)));
        assertTrue(action.isRunning());
        MediaPlayer sound = players.get(players.size() - 1);
        assertTrue(sound.isPlaying() && sound.isLooping());
        // Release must take the player to END and put the idle frames back.
        monster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertEquals(R.drawable.watter_frame_1, resId(((AnimationDrawable) monster.getDrawable()).getFrame(0)));
    }
}
