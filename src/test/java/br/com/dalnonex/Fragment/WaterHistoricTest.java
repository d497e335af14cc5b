/*
 * Robolectric test of the history screen reached from the drink register screen. It seeds drink
 * rows through RegisterDao, opens the historic menu item, and checks the date label, the list rows
 * and the empty-day warning. The pick helper drives the DatePickerDialog behind the calendar icon,
 * and assertRow and text read views back. Each step idles the main looper so that posted UI work
 * finishes before the assertions, and the appState rule from MainActivityTest.freshApp wraps the
 * test.
 */
package br.com.dalnonex.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterHistoricTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Today's date and drinks are listed; a picked day replaces them; a day without drinks shows the warning.
    @Test
    public void listsTheDrinksOfADay() {
        Calendar now = Calendar.getInstance();
        Activity activity = WaterRegisterTest.open();
        RegisterDao register = new RegisterDao(activity);
        // Months are saved 1-based, so the 0-based Calendar.MONTH gets +1; the first argument is
        // left empty in every save here.
        register.save("", "08:15", 250, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        register.save("", "12:40", 400, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        // A drink on a fixed past day, 10/03/2016, so the date picked later has exactly one row to
        // find.
        register.save("", "21:05", 300, 10, 3, 2016);

        shadowOf(activity).clickMenuItem(R.id.action_historic);
        ShadowLooper.idleMainLooper();
        // The screen opens on today, formatted dd/MM/yyyy, and lists only today's two rows, not
        // the 2016 one.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now.getTime()), text(activity, R.id.historicDate));
        ListView list = activity.findViewById(R.id.historicListView);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter holds today's rows with the 12:40 drink of 400 ml at position 1.
        assertRow(list, 1, "400 ml", "12:40");

        // DatePickerDialog months are 0-based, so month 2 is March and the label reads 10/03/2016.
        pick(activity, 2016, 2, 10);
        assertEquals("10/03/2016", text(activity, R.id.historicDate));
        assertEquals(View.GONE, activity.findViewById(R.id.historicWarnning).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, "300 ml", "21:05");

        // 11/03/2016 has no saved drinks, so the warning that was GONE for the 10th turns VISIBLE.
        pick(activity, 2016, 2, 11);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historicWarnning).getVisibility());
    }

    /**
     * Opens the picker through the calendar icon, sets the date and presses OK, then idles the
     * looper so any work posted on OK runs before the caller asserts.
     */
    private static void pick(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.calendarImg).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertRow(ListView list, int position, String vol, String hour) {
        // Builds the row view straight from the adapter with no recycled view, so the check does
        // not depend on the ListView having laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(vol, ((TextView) row.findViewById(R.id.historicVol)).getText().toString());
        assertEquals(hour, ((TextView) row.findViewById(R.id.historicTime)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
