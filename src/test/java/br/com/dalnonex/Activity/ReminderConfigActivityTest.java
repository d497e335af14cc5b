/*
 * Robolectric tests of the reminder settings screen. rows joins the wake-up, sleep and interval
 * texts. pick opens a row's time picker, checks the time it starts on and confirms a new one.
 * assertOn checks the power button text, the scheduled alarms and the boot receiver's enabled
 * state together. Several views open the same picker: wakeUpHour and wakeUpLabel set wake-up,
 * sleepLabel and sleepHour set sleep, and intervalProgressbar and labelConfig set the interval.
 */
package br.com.dalnonex.Activity;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import br.com.dalnonex.Dao.ConfigAlarmDao;
import br.com.dalnonex.R;
import br.com.dalnonex.Receiver.ReceptorBoot;
import br.com.dalnonex.Receiver.ReminderReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderConfigActivityTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Rows and their pickers, power on and off, a picker turns it off, saved and shown again.
    @Test
    public void setsTheReminder() {
        ActivityController<ReminderConfigActivity_> screen = Robolectric.buildActivity(ReminderConfigActivity_.class).setup();
        ReminderConfigActivity_ a = screen.get();
        assertEquals("00:00 00:00 00:00", rows(a));
        // Unset rows show 00:00, but the pickers open on 6:00, 22:00 and 0:15.
        pick(a.wakeUpHour, 6, 0, 7, 30);
        assertEquals("07:30 00:00 00:00", rows(a));
        pick(a.sleepLabel, 22, 0, 23, 0);
        pick(a.intervalProgressbar, 0, 15, 0, 30);
        assertEquals("07:30 23:00 00:30", rows(a));

        click(a.powerButton);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(a).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The 00:30 interval becomes a repeating alarm of 30 × 60 000 = 1 800 000 ms, aimed at
        // ReminderReceiver.
        assertEquals(1800000, alarm.interval);
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertOn(a, true);
        click(a.powerButton);
        assertOn(a, false);
        click(a.powerButton);
        // Opening the interval picker and dismissing it without confirming is enough to switch the
        // reminder off.
        click(a.labelConfig);
        ShadowDialog.getLatestDialog().dismiss();
        assertOn(a, false);

        // Destroying the screen saves the times with isActive 0. A new screen shows them again and
        // can be switched on.
        screen.pause().stop().destroy();
        assertEquals("AlarmPreferences{sleepHour=23, sleepMin=0, wakeUpHour=7, wakeUpMin=30, intervalReminderHour=0, "
                + "intervalReminderMin=30, isActive=0}", new ConfigAlarmDao(a).getPreference().toString());
        ReminderConfigActivity_ back = Robolectric.buildActivity(ReminderConfigActivity_.class).setup().get();
        assertEquals("07:30 23:00 00:30", rows(back));
        click(back.powerButton);
        assertOn(back, true);
    }

    // The power button names the first row never set (or equal times) and stays off.
    @Test
    public void powerButtonRefusesEachMissingRow() {
        ReminderConfigActivity_ a = Robolectric.buildActivity(ReminderConfigActivity_.class).setup().get();
        refuses(a, R.string.no_wake_up_hour);
        pick(a.wakeUpLabel, 6, 0, 7, 30);
        refuses(a, R.string.no_sleep_hour);
        // Setting sleep to 7:30, the same as wake-up, leaves only the equal-times refusal.
        pick(a.sleepHour, 22, 0, 7, 30);
        refuses(a, R.string.no_interval_hour);
        pick(a.labelConfig, 0, 15, 0, 30);
        refuses(a, R.string.equal_hour);
    }

    private static void refuses(ReminderConfigActivity_ a, int message) {
        click(a.powerButton);
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
        assertOn(a, false);
    }

    private static void assertOn(ReminderConfigActivity_ a, boolean on) {
        assertEquals(a.getString(on ? R.string.reminderOn : R.string.reminderOff), a.powerButton.getText().toString());
        // On means exactly one scheduled alarm and the boot receiver enabled; off means no alarm
        // and the receiver not enabled.
        assertEquals(on ? 1 : 0, alarms(a).getScheduledAlarms().size());
        int boot = a.getPackageManager().getComponentEnabledSetting(new ComponentName(a, ReceptorBoot.class));
        assertEquals(on, boot == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    private static ShadowAlarmManager alarms(ReminderConfigActivity_ a) {
        return shadowOf((AlarmManager) a.getSystemService(AlarmManager.class));
    }

    private static String rows(ReminderConfigActivity_ a) {
        // The interval row shows its time through the progress bar's private title field, which is
        // read by reflection.
        return a.wakeUpHour.getText() + " " + a.sleepHour.getText() + " " + ReflectionHelpers.getField(a.intervalProgressbar, "title");
    }

    private static void pick(View row, int hour, int min, int newHour, int newMin) {
        click(row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must open on the hour and minute given: the defaults before a row is set, or
        // the row's last value after that.
        assertEquals(hour + ":" + min, shadowOf(picker).getHourOfDay() + ":" + shadowOf(picker).getMinute());
        picker.updateTime(newHour, newMin);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void click(View view) {
        view.performClick();
        // Idling lets the work posted by the click run before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }
}
