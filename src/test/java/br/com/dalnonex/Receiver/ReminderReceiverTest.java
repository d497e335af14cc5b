/*
 * Tests the water reminder. ReminderReceiver posts a notification only while the wall clock is
 * strictly inside the stored wake window, and ReceptorBoot schedules the repeating ALARME
 * broadcast again after boot. storeWindow saves the preferences through ConfigAlarmDao, and at
 * fakes the time of day by changing the default time zone, which tearDown restores. The window
 * check is also called directly through isNotificationEnable for a same-day and an overnight
 * window.
 */
package br.com.dalnonex.Receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Activity.MainActivity_;
import br.com.dalnonex.Activity.ReminderConfigActivity_;
import br.com.dalnonex.Dao.ConfigAlarmDao;
import br.com.dalnonex.Model.AlarmPreferences;
import br.com.dalnonex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        MainActivityTest.reset();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // The alarm's broadcast posts the reminder only inside the stored wake window (8:00 to 1:00).
    @Test
    public void alarmNotifiesInsideWakeWindow() {
        Application app = storeWindow();
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // 07:00 is before the 08:00 wake, so nothing is posted.
        at(7, 0);
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        ShadowLooper.idleMainLooper();
        assertEquals(0, notes.size());

        // 00:30 is in the part after midnight of the 8:00 to 1:00 window, so notification id 1
        // appears.
        at(0, 30);
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        ShadowLooper.idleMainLooper();
        Notification note = notes.getNotification(1);
        assertEquals(app.getString(R.string.waterTitleNotificatio), note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.waterTime), note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notif_monster, note.getSmallIcon().getResId());
        // The content intent opens the main screen.
        assertEquals(MainActivity_.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // After boot the stored interval repeats an ALARME broadcast, which reaches ReminderReceiver,
    // until the reminder screen's power button switches it off.
    @Test
    public void bootRepeatsTheReminder() {
        Application app = storeWindow();
        // Calls the boot receiver directly; it schedules the stored interval of 1800000 ms, 30
        // minutes.
        new ReceptorBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(1800000, alarm.interval);
        assertEquals("ALARME", shadowOf(alarm.operation).getSavedIntent().getAction());

        at(0, 30);
        // fireAlarm sends the pending ALARME broadcast, which reaches ReminderReceiver and posts
        // one notification at 00:30.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());

        // The power button on the reminder screen cancels the alarm, leaving none scheduled.
        Robolectric.buildActivity(ReminderConfigActivity_.class).setup().get().findViewById(R.id.powerButton).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    // isNotificationEnable: strictly between wake and sleep, in a same-day and an overnight window.
    @Test
    public void notifiesOnlyStrictlyInsideWindow() {
        // The edges are exclusive: the 7:30 wake and the 22:15 sleep return false, a minute inside
        // returns true.
        assertFalse(inside(7, 30, 7, 30, 22, 15));
        assertTrue(inside(7, 31, 7, 30, 22, 15));
        assertTrue(inside(22, 14, 7, 30, 22, 15));
        assertFalse(inside(22, 15, 7, 30, 22, 15));
        assertFalse(inside(0, 30, 7, 30, 22, 15));

        // The 22:00 to 1:30 window wraps past midnight: 23:59 and 1:29 are inside, the two edges
        // and 7:00 are not.
        assertFalse(inside(22, 0, 22, 0, 1, 30));
        assertTrue(inside(23, 59, 22, 0, 1, 30));
        assertTrue(inside(1, 29, 22, 0, 1, 30));
        assertFalse(inside(1, 30, 22, 0, 1, 30));
        assertFalse(inside(7, 0, 22, 0, 1, 30));
    }

    private static boolean inside(int hour, int min, int wakeHour, int wakeMin, int sleepHour, int sleepMin) {
        at(hour, min);
        // In this constructor the sleep hour and minute come before the wake hour and minute.
        return new ReminderReceiver().isNotificationEnable(new AlarmPreferences(0, sleepHour, sleepMin, wakeHour, wakeMin, 0, 30, 1));
    }

    private static Application storeWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // Wake at 8:00 and sleep at 1:00, an overnight window, with the trailing 30 that the boot
        // test reads as a 30-minute interval.
        new ConfigAlarmDao(app).savePreference(new AlarmPreferences(0, 1, 0, 8, 0, 0, 30, 1));
        return app;
    }

    // Sets the default time zone so that the wall clock reads hour:min now.
    private static void at(int hour, int min) {
        // Offset = wanted time of day minus the current time of day, so the local clock reads
        // hour:min; e.g. at 14:00 UTC, wanting 00:30 gives -13.5 h.
        long now = System.currentTimeMillis() % 86400000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + min) * 60000L - now), "at"));
    }
}
