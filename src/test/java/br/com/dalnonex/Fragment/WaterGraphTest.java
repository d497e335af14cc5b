/*
 * Robolectric test of the yearly chart. Four drinks are saved for this year, the chart is drawn on
 * a Canvas that only records drawText calls, and the recorded texts and x positions are checked.
 */
package br.com.dalnonex.Fragment;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Dao.RegisterDao;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterGraphTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // The chart has a bar per month of this year, the month's total in litres with one decimal, 0 for none.
    @Test
    public void monthsOfThisYearInLitres() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Activity activity = WaterRegisterTest.open();
        RegisterDao register = new RegisterDao(activity);
        // The date string is empty, so the monthly totals come from the month and year arguments
        // alone: January 2000 + 500, March 1300, December 200.
        register.save("", "08:00", 2000, 5, 1, year);
        register.save("", "09:00", 500, 6, 1, year);
        register.save("", "10:00", 1300, 7, 3, year);
        register.save("", "11:00", 200, 1, 12, year);

        shadowOf(activity).clickMenuItem(R.id.action_graph);
        ShadowLooper.idleMainLooper();
        final List<String> texts = new ArrayList<String>();
        final List<Integer> xs = new ArrayList<Integer>();
        activity.findViewById(R.id.waterChart).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                xs.add(Math.round(x));
            }
        });
        // Twelve month labels from "JAN" to "DEZ" come first, then the twelve values in litres,
        // for example 2500 ml → "2.5".
        int months = texts.indexOf("JAN");
        assertEquals("DEZ", texts.get(months + 11));
        assertEquals(Arrays.asList("2.5", "0.0", "1.3", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.2"),
                texts.subList(months + 12, months + 24));
        // Each value is drawn at the same x as its month's label.
        assertEquals(xs.subList(months, months + 12), xs.subList(months + 12, months + 24));
    }
}
