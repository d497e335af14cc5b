/*
 * After the device finishes booting, re-creates the repeating reminder alarm. It reads the
 * interval from the ConfigAlarmDao preferences and converts it to milliseconds. It then registers
 * an RTC_WAKEUP alarm that broadcasts the ALARME action, starting immediately.
 */
package br.com.dalnonex.Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.dalnonex.Dao.ConfigAlarmDao;
import br.com.dalnonex.Model.AlarmPreferences;

public class ReceptorBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            Intent it = new Intent("ALARME");
            ConfigAlarmDao alarmDao = new ConfigAlarmDao(context);
            AlarmPreferences preferences = alarmDao.getPreference();

            // FLAG_CANCEL_CURRENT cancels any matching pending intent with request code 1 before
            // this one is created, so only one reminder alarm is kept.
            PendingIntent pending = PendingIntent.getBroadcast(context, 1, it, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarme = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            int intervalHour = preferences.getIntervalReminderHour();
            int intervalMin  = preferences.getIntervalReminderMin();
            int time = getTimeInMilliseconds(intervalHour,intervalMin);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            alarme.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),time, pending);
        }
    }

    /**
     * Example: 1 h 30 min gives (3600 + 1800) * 1000 = 5,400,000 ms; the int arithmetic overflows
     * past about 596 hours.
     */
    public int getTimeInMilliseconds(int hour, int minute){
        int time = (hour * 3600) + (minute * 60);
        time = time * 1000;
        return time;
    }
}
