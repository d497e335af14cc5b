/*
 * Posts a reminder notification when the alarm fires, but only while the current time lies inside
 * the user's wake window. isNotificationEnable turns wake, sleep and current time into
 * milliseconds since midnight. When sleep comes before wake, it shifts the hours past midnight by
 * 24. showNotification builds a notification that opens MainActivity_ on top of its parent stack.
 */
package br.com.dalnonex.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import br.com.dalnonex.Activity.MainActivity_;
import br.com.dalnonex.Dao.ConfigAlarmDao;
import br.com.dalnonex.Model.AlarmPreferences;
import br.com.dalnonex.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Calendar;

public class ReminderReceiver extends BroadcastReceiver{

    /**
     * Set on every onReceive and read by showNotification, so showNotification must only run after
     * onReceive has stored the context.
     */
    private Context ctx;
    private ConfigAlarmDao configDao;
    /**
     * Fixed id, so each new notification replaces the one still shown instead of stacking.
     */
    private int notId = 1;
    /**
     * Static and never changed in this class, so the notificationCount extra is always 0.
     */
    private static int notMenssage = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Alarme Reciever", "Alarme disparado");

        ctx = context;
        configDao =  new ConfigAlarmDao(ctx);
        if(isNotificationEnable(configDao.getPreference())) {
            showNotification();
        }
    }


    public void showNotification(){
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(ctx);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent infoIntent = new Intent(ctx, MainActivity_.class);
        infoIntent.putExtra("notificationCount", notMenssage);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addNextIntentWithParentStack(infoIntent);

        // If the asset cannot be opened, the IOException is caught. The notification is still
        // built and posted, but without the title, text, icons or tap intent that are set inside
        // the try block.
        Bitmap bitmap = null;
        try {
            BufferedInputStream buf = new BufferedInputStream(ctx.getAssets().open("notif_large_icon.png"));
            bitmap = BitmapFactory.decodeStream(buf);
            buf.close();

            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notifBuilder.setContentTitle(ctx.getString(R.string.waterTitleNotificatio))
                    .setTicker(ctx.getString(R.string.waterTicker))
                    .setContentText(ctx.getString(R.string.waterTime))
                    .setSmallIcon(R.drawable.ic_notif_monster)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true);
            Log.i("ReminderReceiver", "Notificaçao num: " + notMenssage + " Id: " + notId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Notification notification = notifBuilder.build();
        notificationManager.notify(notId,notification);
    }

    /**
     * Example with wake 8:00 and sleep 1:00: sleep becomes 25, and 0:30 becomes 24:30, which lies
     * between 8:00 and 25:00, so the notification shows. At 7:00 nothing is shifted and it does
     * not. Both bounds are strict, so at exactly the wake or sleep time no notification is posted.
     */
    public boolean isNotificationEnable(AlarmPreferences preferences){
        boolean notisEnable = false;
        Calendar c = Calendar.getInstance();
        int sleepHour24 = convert24Hour(preferences.getWakeUpHour(),preferences.getSleepHour());
        int currentHour24 = convertCurrent24Hour(preferences.getWakeUpHour(), preferences.getSleepHour(), c.get(Calendar.HOUR_OF_DAY));
        long currentTime =getTimeInMilliseconds(currentHour24, c.get(Calendar.MINUTE));

        long startPrefTime = getTimeInMilliseconds(preferences.getWakeUpHour(), preferences.getWakeUpMin());
        long endPrefTime  = getTimeInMilliseconds(sleepHour24, preferences.getSleepMin());

        if(currentTime> startPrefTime && currentTime < endPrefTime ){
            notisEnable = true;
        }
        else{
             Log.i("ReminderReceiver", "hora atual " + currentTime + " Hora fim " + endPrefTime);
        }
        return notisEnable;
    }


    public long getTimeInMilliseconds(int currentHour, int currentMinute){
        Log.i("ReminderReceiver", "Hora " +currentHour+ " Minutos " + currentMinute);
        long time = (currentHour * 3600) + (currentMinute * 60);
        time = time * 1000;

        return time;
    }

    /**
     * Only the sleep hour is shifted, by 24, and only when it is earlier than the wake hour, which
     * marks a window that crosses midnight.
     */
    public int convert24Hour(int hourWakeUp, int hourSleep){
        int hour24;

        Log.i("Alarm Receiver", "Hora hourWakUp: " + hourWakeUp);
        Log.i("Alarm Receiver","Hora hourSleep: " + hourSleep);

        if(hourSleep < hourWakeUp){
            hour24 = hourSleep + 24;
            Log.i("ReminderReceiver", "24hora atual " + hour24);
        }
        else{
            hour24 = hourSleep;
        }

        return hour24;
    }

    /**
     * Shifts the current hour by 24 only in an overnight window and only up to the sleep hour, so
     * times after midnight compare correctly against the shifted sleep hour.
     */
    public int convertCurrent24Hour(int hourWakeUp, int hourSleep, int currentHour){
        int hour24 = currentHour;

        Log.i("Alarm Receiver", "Hora currentHour: " + currentHour);
        Log.i("Alarm Receiver","Hora hourSleep: " + hourSleep);

        if((hourSleep < hourWakeUp) && (currentHour <= hourSleep) ){
           hour24 = currentHour + 24;
            Log.i("ReminderReceiver", "24hora atual " + hour24);
        }

        return hour24;
    }

}
