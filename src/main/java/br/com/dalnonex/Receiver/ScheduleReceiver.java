/*
 * Starts the periodic status tick by scheduling FirstReceiverUpdateBar through AlarmManager, first
 * after a 3-second delay and then about every 5 seconds.
 */
package br.com.dalnonex.Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ScheduleReceiver extends BroadcastReceiver {

    /**
     * Milliseconds added to elapsed realtime for the first trigger only; the repeat interval is
     * set separately.
     */
    private static int DELAY = 3000; // 3 seconds

    @Override
    public void onReceive(Context context, Intent intent) {
    /*  create an Intent to instantiate our first broad-cast receiver-  FirstReceiver */
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every call builds the same explicit intent with request code 0, so the alarm is replaced
        // rather than duplicated. ELAPSED_REALTIME does not wake a sleeping device, so ticks can
        // be held until it wakes.
        Intent broadIntent = new Intent(context, FirstReceiverUpdateBar.class);

    /*Then Create a PendingIntent using PendingIntent.getBroadcast(Context context, int requestCode, Intent intent, int flags) to DELAY
     the execution of intended broadcast.
   */
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, broadIntent, 0);
    /*
    Finally use setInexactRepeating of AlarmManager to generate a series of alarm after a specific interval
     and invoke the FirstReceiver again and again in every interval specified
    */
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + DELAY, 1000 * 5, pIntent);
    }
}
