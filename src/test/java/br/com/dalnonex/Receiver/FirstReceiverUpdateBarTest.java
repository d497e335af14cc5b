/*
 * Tests the repeating alarm that dries the monster out. The main screen or the boot receivers
 * schedule it; each broadcast then lowers the stored status by an amount that depends on the hour,
 * and the health pie is refreshed. tick fakes the wall clock by swapping the default time zone, so
 * the receiver sees a chosen hour while System time is left alone, and tearDown restores the zone.
 */
package br.com.dalnonex.Receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Activity.MainActivity_;
import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.R;

import com.filippudak.ProgressPieView.ProgressPieView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstReceiverUpdateBarTest {

    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        MainActivityTest.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Fires the alarm's broadcast with the clock at half past the given hour. */
    private void tick(ShadowAlarmManager.ScheduledAlarm alarm, int hour) throws Exception {
        long day = 24 * 3600000L;
        // Offset = wanted time of day minus the current time, wrapped into [0, day) by the double
        // modulo so a negative difference still works. E.g. a target of 09:30 at 12:00 UTC gives
        // -2.5 h, wrapped to +21.5 h, and the local clock reads 09:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (((hour * 3600000L + 1800000 - System.currentTimeMillis()) % day + day) % day), "t"));
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    // Morning, afternoon, night and small hours rates of hidro_max 2000, then a tick below 0 kills.
    @Test
    public void mainScreenAlarmDriesMonsterOutAndUpdatesPie() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(30 * 60 * 1000, alarm.interval);
        MonsterDao dao = new MonsterDao(app);
        // Each pair is an hour and the status after that tick, starting from 2000: 9h costs 20,
        // 15h 30, 21h 20 and 3h 10.
        int[][] steps = {{9, 1980}, {15, 1950}, {21, 1930}, {3, 1920}};
        for (int[] step : steps) {
            tick(alarm, step[0]);
            assertEquals(step[1], dao.getStatus());
        }
        // 1920 of 2000 is 96%, and the pie shows what was lost: 100 - 96 = 4.
        assertEquals(100 - 96, ((ProgressPieView) main.findViewById(R.id.healthProgressBar)).getProgress());
        // From 10, an afternoon tick costs 30 and would go below 0; instead the monster is marked
        // dead with status 0.
        dao.updateStatus(10);
        tick(alarm, 15);
        Monster dead = dao.getMonster();
        assertTrue(dead.isDead());
        assertEquals(0, dead.getHidroStatus());
    }

    @Test
    public void bootStartsTheTick() throws Exception {
        // As the system does on boot: each enabled receiver the manifest registers for it.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Instantiates each matching receiver by reflection, so the test checks the manifest
        // wiring and not one chosen class.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(boot, 0)) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, boot);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // The boot path schedules a 5000 ms interval, unlike the main screen's 30 minutes.
        assertEquals(5000, alarm.interval);
        tick(alarm, 9);
        assertEquals(1980, new MonsterDao(app).getStatus());
    }
}
