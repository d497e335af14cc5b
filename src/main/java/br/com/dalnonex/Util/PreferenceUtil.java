/*
 * Reads and writes the app's settings in one private SharedPreferences file. Times are kept in two
 * forms: as "hour:minute" strings under the PREF_TEMPO_* and PREF_ALERT_INTERVAL keys, and as
 * separate int hour and minute keys. Nothing here keeps the two forms in step, so a caller
 * changing a time must write both. Every getter falls back to a default constant when its key is
 * absent. Every setter opens an editor and commits synchronously on the calling thread.
 */
package br.com.dalnonex.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceUtil {

    //Declaracao de Preferences
    public static final String WATER_MONSTER_PREFERENCE = "WATER_MONSTER_PREFERENCE";
    /**
     * Key for the wake time string; its getter's fallback "6:0" matches wakeUpHourDefault and
     * wakeUpMinDefault.
     */
    public static final String PREF_TEMPO_ACORDA = "PREF_TEMPO_ACORDA";
    /**
     * Default wake time is 6:00 and default sleep time 22:00, a window that does not cross
     * midnight.
     */
    public static final int wakeUpHourDefault = 6;

    public static final String PREF_WAKE_UP_HOUR = "PREF_WAKE_UP_HOUR";
    public static final int wakeUpMinDefault = 0;
    public static final String PREF_WAKE_UP_MIN = "PREF_WAKE_UP_MIN\t";

    /**
     * Key for the sleep time string; its getter falls back to "22:0", matching sleepHourDefault
     * and sleepMinDefault.
     */
    public static final String PREF_TEMPO_DORME	= "PREF_TEMPO_DORME";
    public static final int sleepHourDefault = 22;

    public static final String PREF_SLEEP_HOUR = "PREF_SLEEP_HOUR";
    public static final int sleepMinDefault = 0;
    public static final String PREF_SLEEP_MIN = "PREF_SLEEP_MIN";

    /**
     * Key for the reminder interval string; its fallback "0:15" agrees with intervalHourDefault 0
     * and intervalMinDefault 15, a 15-minute interval.
     */
    public static final String PREF_ALERT_INTERVAL = "PREF_ALERT_INTERVAL";
    public static final int intervalMinDefault = 15;
    public static final String PREF_ALERT_MIN_INTERVAL = "PREF_ALERT_MIN_INTERVAL";

    public static final int intervalHourDefault = 0;
    public static final String PREF_ALERT_HOUR_INTERVAL = "PREF_ALERT_HOUR_INTERVAL";


    /**
     * Alerts start switched off until setIsAlertOn stores true.
     */
    public static final String PREF_ALERT_ON_OFF = "PREF_ALERT_ON_OFF";
    public static final boolean isActivedDefault = false;

    public static final String PREF_COUNT_GLASSES_WATER_DAY	= "PREF_COUNT_GLASSES_WATER_DAY";
    public static final String PREF_NAME_MUSIC = "PREF_NAME_MUSIC";
    /**
     * Fallback name returned by getNameMusic while no name is stored.
     */
    public static final String nameMusic = "Silencioso";

    public static final String PREF_ID_MUSIC = "PREF_ID_MUSIC";
    /**
     * Null fallback, so getIdMusic returns null until setIdMusic has stored a value.
     */
    public static final String idMusic = null;

    /**
     * An absent key reads as true, so every launch counts as the first until setFirstAccessApp
     * stores false.
     */
    public static final String PREF_FIRST_ACCESS_APP = "PREF_FIRST_ACCESS_APP";



    /**
     * The string is returned unparsed, in the unpadded form that setTime writes.
     */
    public static String getWakeUpTime(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        String time = settings.getString(PreferenceUtil.PREF_TEMPO_ACORDA, "6:0");

        return time;
    }

    public static String getSleepTime(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        String time = settings.getString(PreferenceUtil.PREF_TEMPO_DORME, "22:0");

        return time;
    }

    public static String getAlertInterval(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        String time = settings.getString(PreferenceUtil.PREF_ALERT_INTERVAL, "0:15");

        return time;
    }


    /**
     * Returns the stored wake hour and uses wakeUpHourDefault only when none has been saved; the
     * same pattern holds for the other *Default getters below.
     */
    public static int getWakeUpHourDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int hour = settings.getInt(PreferenceUtil.PREF_WAKE_UP_HOUR, wakeUpHourDefault);
        Log.i("Preference", "getWakeUpHourDefault: " + wakeUpHourDefault);

        return hour;
    }

    /**
     * Stored wake minute, or 0 when absent.
     */
    public static int getWakeUpMinDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int min = settings.getInt(PreferenceUtil.PREF_WAKE_UP_MIN, wakeUpMinDefault);
        Log.i("Preference", "getWakeUpHourDefault: " + wakeUpMinDefault);
        return min;
    }

    /**
     * Stored sleep hour, or 22 when absent.
     */
    public static int getSleepHourDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int hour = settings.getInt(PreferenceUtil.PREF_SLEEP_HOUR, sleepHourDefault);
        Log.i("Preference", "getSleepHourDefault: " + sleepHourDefault);

        return hour;
    }

    /**
     * Stored sleep minute, or 0 when absent.
     */
    public static int getSleepMinDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int min = settings.getInt(PreferenceUtil.PREF_SLEEP_MIN, sleepMinDefault);
        Log.i("Preference", "getSleepMinDefault: " + sleepMinDefault);
        return min;
    }

    /**
     * Stored interval hours, or 0 when absent; combined with the minute getter, the default is 0 h
     * 15 min.
     */
    public static int getAlertintervalHourDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int hour = settings.getInt(PreferenceUtil.PREF_ALERT_HOUR_INTERVAL, intervalHourDefault);
        Log.i("Preference", "getAlertHourDefault: " + intervalHourDefault);

        return hour;
    }

    /**
     * Stored interval minutes, or 15 when absent.
     */
    public static int getAlertintervalMinDefault(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        int min = settings.getInt(PreferenceUtil.PREF_ALERT_MIN_INTERVAL, intervalMinDefault);
        Log.i("Preference", "getAlertMinDefault: " + intervalMinDefault);

        return min;
    }

    /**
     * Returns null when no id has been stored, because the fallback idMusic is null, so callers
     * must handle null.
     */
    public static String getIdMusic(Context ctx) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        String idMusic_ = settings.getString(PreferenceUtil.PREF_ID_MUSIC, idMusic);
        Log.i("Preference", "getIdMusic: " + idMusic);
        return idMusic_;
    }

    /**
     * Returns "Silencioso" while no name has been stored.
     */
    public static String getNameMusic(Context ctx) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        String nameMusic_ = settings.getString(PreferenceUtil.PREF_NAME_MUSIC, nameMusic);
        Log.i("Preference", "getNameMusic: " + nameMusic);

        return nameMusic_;
    }

    //Seta valor atual da hora e minuto
    public static void setTime(Context ctx, String pref_type, String h, String m) {

        // Joins h and m as given, so setTime(ctx, PREF_TEMPO_ACORDA, "7", "5") stores "7:5".
        // pref_type is used directly as the key, so any string key can be written.
        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pref_type, h + ":" + m);
        editor.commit();
    }

    /**
     * This and the seven int setters below all store an int under whatever key is passed, so the
     * key, not the method name, decides which setting changes. For example, setValueHour with
     * PREF_ALERT_HOUR_INTERVAL has the same effect as setAlertHour with that key.
     */
    public static void setValueHour(Context ctx, String pref_type, int hour) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, hour);
        editor.commit();
    }

    public static void setValueMin(Context ctx, String pref_type, int min) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, min);
        editor.commit();
    }

    public static void setAlertHour(Context ctx, String pref_type, int hour) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, hour);
        editor.commit();
    }

    public static void setAlertMin(Context ctx, String pref_type, int min) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, min);
        editor.commit();
    }

    public static void setWakeUpHour(Context ctx, String pref_type, int hour) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, hour);
        editor.commit();
    }

    public static void setWakeUptMin(Context ctx, String pref_type, int min) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, min);
        editor.commit();
    }

    public static void setSleepHour(Context ctx, String pref_type, int hour) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, hour);
        editor.commit();
    }

    public static void setSleeptMin(Context ctx, String pref_type, int min) {

        SharedPreferences settings = ctx.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(pref_type, min);
        editor.commit();
    }

    /**
     *
     * @param context
     *
     * @return True Se o status do alerta esta ativo caso contrario false
     */
    public static boolean isAlertaOn(Context context){
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);

        return settings.getBoolean(PreferenceUtil.PREF_ALERT_ON_OFF, isActivedDefault);
    }

    /**
     * Commits before returning, so an isAlertaOn call that follows in the same process sees the
     * new value.
     */
    public static void setIsAlertOn(Context context, boolean alertStatus){
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(PreferenceUtil.PREF_ALERT_ON_OFF, alertStatus);
        editor.commit();
    }

    /**
     * The name and the id are stored by separate calls under separate keys; setting one leaves the
     * other unchanged.
     */
    public static void setNameMusic(Context context, String name_music) {
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PreferenceUtil.PREF_NAME_MUSIC, name_music);
        editor.commit();
    }

    public static void setIdMusic(Context context, String id_music) {
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(PreferenceUtil.PREF_ID_MUSIC, id_music);
        editor.commit();
    }

    /**
     * True until setFirstAccessApp(context, false) has been called, and true again after the app's
     * data is cleared.
     */
    public static boolean isFirstAccessApp(Context context){
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE,Context.MODE_PRIVATE);

        return settings.getBoolean(PreferenceUtil.PREF_FIRST_ACCESS_APP,true);
    }

    public static void setFirstAccessApp(Context context, boolean isFirstAcess) {
        SharedPreferences settings = context.getSharedPreferences(PreferenceUtil.WATER_MONSTER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(PreferenceUtil.PREF_FIRST_ACCESS_APP, isFirstAcess);
        editor.commit();
    }
}
