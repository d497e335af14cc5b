/*
 * Robolectric tests of the drink register screen: fixed-volume buttons, the free-value dialog, the
 * daily goal reward, and the fragment surviving recreation. The open, click and drawn helpers are
 * shared, and WaterHistoricTest also uses open. Results are read back through RegisterDao,
 * StorangeDao, toasts and dialogs. The main looper is idled after each click so posted work
 * completes before assertions.
 */
package br.com.dalnonex.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Activity.UserDrinkInfoActivity_;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.Dao.StorangeDao;
import br.com.dalnonex.Dao.UserDao;
import br.com.dalnonex.Model.DrinkRegister;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaterRegisterTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    /** The texts a view draws (CircularProgressBarView and BarChart show theirs only by drawing). */
    static List<String> drawn(View view) {
        // Subclasses Canvas so that every drawText call records its string instead of painting;
        // the strings come in draw order, e.g. "0 ml" then "of 2450 ml" for the progress bar.
        final List<String> texts = new ArrayList<String>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    static Activity open() {
        // setup() runs create, start and resume; the idle then flushes whatever those steps posted
        // to the main looper.
        Activity activity = Robolectric.buildActivity(UserDrinkInfoActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Each volume button saves a row, credits half to storage, toasts it, refreshes the bar and closes the menu; fab toggles the menu.
    @Test
    public void fixedVolumesAreRegistered() {
        // Stores the user info before the screen opens, so the bar drawn right after opening
        // already shows the goal as "of 2450 ml".
        new UserDao(RuntimeEnvironment.getApplication()).saveUserInfo(70, 2450);
        Activity activity = open();
        View bar = activity.findViewById(R.id.todayProgressbar);
        assertEquals(Arrays.asList("0 ml", "of 2450 ml"), drawn(bar));

        View menu = activity.findViewById(R.id.menuLayout);
        click(activity, R.id.fab);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(activity, R.id.fab);
        // Closing is animated; the extra second lets the animation end before the menu reads
        // INVISIBLE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        click(activity, R.id.fab);
        StorangeDao storange = new StorangeDao(activity);
        int[] ids = {R.id.btn200, R.id.btn250, R.id.btn300, R.id.btn400};
        // Each button credits half its volume to storage: 200 gives 100, 250 gives 125, 300 gives
        // 150 and 400 gives 200, counted up from 2000.
        int[] credit = {100, 125, 150, 200};
        int expected = 2000;
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            expected += credit[i];
            assertEquals(activity.getString(R.string.storangeAdd, credit[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(expected, storange.getStorangeVol());
        }
        // The four buttons add up to 200 + 250 + 300 + 400 = 1150 ml, which the bar draws as its
        // first text.
        assertEquals("1150 ml", drawn(bar).get(0));
        // The last volume click also closes the menu; waiting a second lets that animation finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        click(activity, R.id.fab);
        assertEquals(View.VISIBLE, menu.getVisibility());

        Calendar now = Calendar.getInstance();
        RegisterDao register = new RegisterDao(activity);
        // getVolByDate takes a yyyy-MM-dd day and returns its total as a String, 1150 here.
        assertEquals("1150", register.getVolByDate(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime())));
        List<DrinkRegister> today = register.getVolByDay(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(4, today.size());
        // Index 3 is the last save, the 400 ml button, and its hour is stored as two digits, a
        // colon and two digits.
        assertEquals(400, today.get(3).getVol());
        assertTrue(today.get(3).getHour().matches("\\d\\d:\\d\\d"));

        // With storage set to 14950, btn200's credit of 100 gives 15050, while the total volume
        // read back is 20000.
        storange.updateStorange(14950);
        click(activity, R.id.btn200);
        assertEquals(15050, storange.getStorangeVol());
        assertEquals(20000, storange.getStorangeTotalVol());
    }

    // A recreated screen keeps its one register fragment.
    @Test
    public void recreatedScreenKeepsOneRegister() {
        ActivityController<UserDrinkInfoActivity_> screen = Robolectric.buildActivity(UserDrinkInfoActivity_.class).setup();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the activity; two children in the frame would mean the
        // register fragment was added again on top of the restored one.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    // Other value: empty and zero are refused, 1500 warns with a credit of 15, a long number keeps five digits; reaching the goal shows wellDone and adds 500, once a day.
    @Test
    public void otherValueAndDailyGoal() {
        // A goal of 1400 ml, so the single 1500 ml entry below passes it at once.
        new UserDao(RuntimeEnvironment.getApplication()).saveUserInfo(40, 1400);
        Activity activity = open();
        assertEquals("0 ml", drawn(activity.findViewById(R.id.todayProgressbar)).get(0));
        click(activity, R.id.btnAnother);
        Dialog other = ShadowDialog.getLatestDialog();
        EditText value = other.findViewById(R.id.valueMl);
        View ok = other.findViewById(R.id.rightButton);
        // OK on an empty field is refused with the informValueIngested toast; "0" is refused next
        // with informZeroValue.
        ok.performClick();
        assertEquals(activity.getString(R.string.informValueIngested), ShadowToast.getTextOfLatestToast());
        value.setText("0");
        ok.performClick();
        assertEquals(activity.getString(R.string.informZeroValue), ShadowToast.getTextOfLatestToast());
        // 1500 ml is accepted: the dialog closes, a warning dialog shows a credit of 15, and
        // passing the goal shows wellDone and adds 500.
        value.setText("1500");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(other.isShowing());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Three dialogs have been shown so far, in this order: the value entry, the warning and
        // wellDone.
        assertEquals(3, shown.size());
        assertEquals(activity.getString(R.string.warning_title), text(shown.get(1), R.id.dialogTitle));
        assertEquals(activity.getString(R.string.storangeAdd, 15), text(shown.get(1), R.id.dialog_ml_storange));
        assertEquals(activity.getString(R.string.wellDone), text(shown.get(2), R.id.dialogTitle));
        StorangeDao storange = new StorangeDao(activity);
        // 2000 + 15 credit + 500 goal bonus = 2515.
        assertEquals(2000 + 15 + 500, storange.getStorangeVol());

        // After the goal, btn200 brings no new dialog and only its credit of 100, 2515 + 100 =
        // 2615, so the bonus is not given twice in a day.
        click(activity, R.id.btn200);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(2615, storange.getStorangeVol());

        click(activity, R.id.btnAnother);
        other = ShadowDialog.getLatestDialog();
        ((EditText) other.findViewById(R.id.valueMl)).setText("12345678901");
        other.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2615 + 123, storange.getStorangeVol());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
