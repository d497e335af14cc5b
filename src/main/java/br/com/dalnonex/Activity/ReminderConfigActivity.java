/*
 * Screen where the user sets a wake-up time, a sleep time and a reminder interval, and switches a
 * repeating reminder alarm on or off. Init starts setPreferences, which loads an AlarmPreferences
 * record through ConfigAlarmDao on a background thread and hands it to setPreferencesView on the
 * UI thread; that method fills the views, or creates an empty record when storage has none. The
 * three dialogs report their picks back through the on…Click callbacks, which write into that
 * shared record. The power button validates the record, then schedules or cancels a
 * ReminderReceiver broadcast and enables or disables the ReceptorBoot component. onPause saves the
 * record.
 */
package br.com.dalnonex.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dalnonex.Aplication.DalnoNexApplication;
import br.com.dalnonex.Dao.ConfigAlarmDao;
import br.com.dalnonex.Dialog.IntervalDialog;
import br.com.dalnonex.Dialog.SleepDialog;
import br.com.dalnonex.Dialog.WakeUpDialog;
import br.com.dalnonex.Model.AlarmPreferences;
import br.com.dalnonex.R;
import br.com.dalnonex.Receiver.ReceptorBoot;
import br.com.dalnonex.Receiver.ReminderReceiver;
import br.com.dalnonex.View.CircularProgressBarView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@EActivity(R.layout.reminder_config)
public class ReminderConfigActivity extends ActionBarActivity implements WakeUpDialog.NoticeDialogListener,
        SleepDialog.NoticeDialogListener, IntervalDialog.NoticeDialogListener {

    /**
     * Showcase sequence id; the showcase library uses it to remember that the sequence was already
     * shown.
     */
    private static final String SHOW_CASE_REMINDER = "reminder";

    @ViewById
    CircularProgressBarView intervalProgressbar;

    @ViewById
    Toolbar toolBarReminder;

    /**
     * Created in setPreferences on the background thread and reused by saveOrUpdatePreferences.
     */
    private ConfigAlarmDao alarmDao;
    /**
     * Shared, mutable record that the dialogs, the power button and the save on pause all read or
     * write. It is null until the first load finishes, and never null afterwards, because
     * setPreferencesView replaces a missing record with a new one.
     */
    private AlarmPreferences preferences;
    /**
     * True when the record came from storage, false when it was created empty; validatePreferences
     * picks its branch from this.
     */
    private boolean alertConfigured;

    @ViewById
    TextView wakeUpLabel;

    @ViewById
    TextView sleepLabel;

    @ViewById
    TextView reminderLabel;

    @ViewById
    TextView labelConfig;

    @ViewById
    TextView wakeUpHour;

    @ViewById
    TextView sleepHour;

    @ViewById
    Button powerButton;

    @ViewById
    TextView reminderInterval;

    /**
     * Assigned only in enableAlarm; disableAlarme fetches its own AlarmManager.
     */
    private AlarmManager remindAlarm = null;
    private Tracker mTracker;

    @AfterViews
    void Init() {
        // 3,600,000 ms is one hour, the scale for the progress values from getTimeInMilliseconds;
        // a 0:30 interval gives 1,800,000, half the ring.
        intervalProgressbar.setMax(3600000);
        // The toolbar must be installed as the action bar before getSupportActionBar returns it on
        // the next lines.
        setSupportActionBar(toolBarReminder);
        getSupportActionBar().setTitle(R.string.notificationLabel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Returns at once, because the load runs in the background; the views are filled later, on
        // the UI thread.
        setPreferences();
        presentShowcaseSequence();
        DalnoNexApplication application = (DalnoNexApplication) getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Click({R.id.sleepLabel, R.id.sleepHour})
    void setSleepHour() {
        // Opening any of the three dialogs also switches the alarm off. Each new value then takes
        // effect only after the power button is pressed again, which reschedules with the edited
        // record.
        SleepDialog sleep = new SleepDialog();
        sleep.show(getFragmentManager(), "SleepDialog");
        turnOffAlarm();
    }

    @Click({R.id.wakeUpLabel, R.id.wakeUpHour})
    void setWakeUpHour() {
        WakeUpDialog wakeUp = new WakeUpDialog();
        wakeUp.show(getFragmentManager(), "WakeUpDialog");
        turnOffAlarm();
    }

    @Click({R.id.labelConfig, R.id.intervalProgressbar})
    void setReminderInterval() {
        IntervalDialog intervalDiag = new IntervalDialog();
        intervalDiag.show(getFragmentManager(), "IntervalDialog");
        turnOffAlarm();
    }

    @Click(R.id.powerButton)
    void setNotification() {
        // Toggle driven by the stored active flag: when inactive, it schedules only if validation
        // passes; when active, it always cancels.
        if (!(preferences.isActive())) {
            if (validatePreferences()) {
                turnOnAlarm();
                Toast.makeText(this, getString(R.string.alarm_on), Toast.LENGTH_SHORT).show();
            }
        } else {
            turnOffAlarm();
            Toast.makeText(this, getString(R.string.alarm_off), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When nothing was loaded from storage, each field must first have been set in a dialog in
     * this session. Equal wake-up and sleep times or a zero interval are always rejected. Returns
     * true only when no check fails.
     */
    private boolean validatePreferences() {
        boolean retorno = false;
        if (!alertConfigured) {
            if (!preferences.isConfigWakeUpHour()) {
                Toast.makeText(this, getString(R.string.no_wake_up_hour), Toast.LENGTH_SHORT).show();
                Log.i("ReminderConfigActivity", "Preference nwake up null " + 0);
                return retorno;
            } else if (!preferences.isConfigSleepHour()) {
                Toast.makeText(this, getString(R.string.no_sleep_hour), Toast.LENGTH_SHORT).show();
                Log.i("ReminderConfigActivity", "Preference sleep hour null");
                return retorno;
            } else if (!preferences.isConfigIntervalHour()) {
                Toast.makeText(this, getString(R.string.no_interval_hour), Toast.LENGTH_SHORT).show();
                return retorno;
            } else if (getTimeInMilliseconds(preferences.getWakeUpHour(), preferences.getWakeUpMin()) ==
                    getTimeInMilliseconds(preferences.getSleepHour(), preferences.getSleepMin())) {
                Toast.makeText(this, getString(R.string.equal_hour), Toast.LENGTH_SHORT).show();
                Log.i("ReminderConfigActivity", "Preference null interval " + 0);
                return retorno;
            } else if (getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()) == 0) {
                Toast.makeText(this, getString(R.string.no_interval_hour), Toast.LENGTH_SHORT).show();
                return retorno;
            }
        } else {
            // A stored record skips the "was it set" checks and keeps only the value checks; for
            // example, wake 7:00 and sleep 7:00 both give 25,200,000 ms and are rejected.
            if (getTimeInMilliseconds(preferences.getWakeUpHour(), preferences.getWakeUpMin()) ==
                    getTimeInMilliseconds(preferences.getSleepHour(), preferences.getSleepMin())) {
                Toast.makeText(this, getString(R.string.equal_hour), Toast.LENGTH_SHORT).show();
                Log.i("ReminderConfigActivity", "preferences not null horas iguais");
                return retorno;
            } else if (getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()) == 0) {
                Log.i("ReminderConfigActivity", "Preference not null interval " + getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()));
                Toast.makeText(this, getString(R.string.no_interval_hour), Toast.LENGTH_SHORT).show();
                return retorno;
            }
        }
        return true;
    }

    /**
     * Cancels both the interval alarm and the reboot re-arming, updates the button, and marks the
     * record inactive; the flag reaches storage on the next onPause.
     */
    public void turnOffAlarm() {
        disableAlarme();
        disableAlarmBootReciver();
        powerButton.setText(getString(R.string.reminderOff));
        preferences.setIsActive(0);
    }

    /**
     * Mirror of turnOffAlarm; the active flag it sets is what setNotification reads on the next
     * press.
     */
    public void turnOnAlarm() {
        enableAlarm();
        enableAlarmBootReciver();
        powerButton.setText(getString(R.string.reminderOn));
        Toast.makeText(this, getString(R.string.alarm_on), Toast.LENGTH_SHORT).show();
        preferences.setIsActive(1);
    }

    public void enableAlarm() {
        Log.i("Alarme ", "Configurando alarme");
        remindAlarm = (AlarmManager) getSystemService(this.ALARM_SERVICE);
        Intent broadIntent = new Intent(this, ReminderReceiver.class);
        int timeInMilisseconds = getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin());
        Log.i("Alarme ", "alarm Time " + timeInMilisseconds);
        // Request code 0 and an intent for the same receiver class match the PendingIntent that
        // disableAlarme builds, which is what lets its cancel remove this alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0,broadIntent, 0);
        Log.i("Alarme ","Time " + SystemClock.elapsedRealtime());
        // Elapsed-realtime alarm that wakes the device: the first broadcast comes one interval
        // from now and repeats every interval after. For a 1:30 interval both values are 5,400,000
        // ms.
        remindAlarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeInMilisseconds,  timeInMilisseconds, pIntent);
        enableAlarmBootReciver();
    }

    private void disableAlarme() {
        Intent broadIntent = new Intent(this, ReminderReceiver.class);
        // Rebuilt with the same class and request code as in enableAlarm so that
        // AlarmManager.cancel finds the matching alarm.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, broadIntent, 0);
        AlarmManager alarme = (AlarmManager) getSystemService(this.ALARM_SERVICE);
        alarme.cancel(pending);
        // ReceptorBoot sets the alarm again after a reboot with the ALARME action and request code 1.
        alarme.cancel(PendingIntent.getBroadcast(this, 1, new Intent("ALARME"), 0));
        disableAlarmBootReciver();
        Log.i("Desativar Alarme","Desativado");
    }

    /**
     * Turning the ReceptorBoot component on in the package manager lets it receive broadcasts;
     * turning it off stops that, so no alarm is restored after a reboot while the reminder is off.
     */
    public void
    enableAlarmBootReciver() {
        ComponentName receiver = new ComponentName(this, ReceptorBoot.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP changes the component state without stopping the running app process.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Log.i("Alarm Boot Reciver", "Habilitado Alarm Boot Reciver");
    }

    public void disableAlarmBootReciver() {
        ComponentName receiver = new ComponentName(this, ReceptorBoot.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Log.i("Alarm Boot Reciver", "Desabilitado Alarm Boot Reciver");
    }

    /**
     * Runs on a background thread so the storage write stays off the UI thread; it writes whatever
     * is in the shared record at that moment.
     */
    @Background
    public void saveOrUpdatePreferences() {
        alarmDao.saveOrUpdatePreference(preferences);
        Log.i("Save Preferences", "Preferencias Salvas");
    }

    /**
     * Loads on a background thread, then hands off to the UI thread through setPreferencesView,
     * because only the UI thread may touch the views.
     */
    @Background
    public void setPreferences() {
        alarmDao = new ConfigAlarmDao(this);
        preferences = alarmDao.getPreference();
        setPreferencesView();
    }

    @UiThread
    public void setPreferencesView() {
        if (preferences != null) {
            Log.i("Set Preferences View", "Preferencias diferentes de null");
            wakeUpHour.setText(getTimeString(preferences.getWakeUpHour(), preferences.getWakeUpMin()));
            sleepHour.setText(getTimeString(preferences.getSleepHour(), preferences.getSleepMin()));
            intervalProgressbar.setTitle(getTimeString(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()));
            intervalProgressbar.setProgress(getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()));
            // Because the record came from storage, validation skips the per-session "was it set"
            // checks.
            alertConfigured = true;
            if (preferences.isActive()) {
                powerButton.setText(getString(R.string.reminderOn));
            } else {
                powerButton.setText(getString(R.string.reminderOff));
            }
        } else {
            Log.i("Set Preferences View", "Preferencias  null");
            wakeUpHour.setText(getString(R.string.zero));
            sleepHour.setText(getString(R.string.zero));
            intervalProgressbar.setTitle(getString(R.string.zero));
            // With nothing stored, an empty record is created here so that the dialog callbacks
            // and the power button have an object to write into.
            alertConfigured = false;
            preferences = new AlarmPreferences();
        }
    }

    /**
     * Each callback updates its label, stores the hour and minute, and sets its "configured" flag,
     * which validatePreferences requires when nothing was loaded.
     */
    @Override
    public void onIntervalClick(int hour, int min) {
        intervalProgressbar.setTitle(getDecimalDigit(hour) + ":" + getDecimalDigit(min));
        preferences.setIntervalReminderHour(hour);
        preferences.setIntervalReminderMin(min);
        preferences.setConfigIntervalHour(true);
        // Keeps the ring in step with the title; for example, 0:45 gives 2,700,000 of the
        // 3,600,000 max.
        intervalProgressbar.setProgress(getTimeInMilliseconds(preferences.getIntervalReminderHour(), preferences.getIntervalReminderMin()));
    }

    @Override
    public void onSleepClick(int hour, int min) {
        sleepHour.setText(getDecimalDigit(hour) + ":" + getDecimalDigit(min));
        preferences.setSleepHour(hour);
        preferences.setSleepMin(min);
        preferences.setConfigSleepHour(true);
    }

    @Override
    public void onWakeUpClick(int hour, int min) {
        wakeUpHour.setText(getDecimalDigit(hour) + ":" + getDecimalDigit(min));
        preferences.setWakeUpHour(hour);
        preferences.setWakeUpMin(min);
        preferences.setConfigWakeUpHour(true);
    }

    /**
     * Converts a clock time or a duration to milliseconds, for example 1:30 to (3600 + 1800) ×
     * 1000 = 5,400,000. Inputs up to 23:59 give at most 86,340,000, which fits in an int.
     */
    public int getTimeInMilliseconds(int hour, int minute) {
        return (hour * 3600 + minute * 60) * 1000;
    }

    public String getTimeString(int hour, int min) {
        Log.i("GetTimeString", "Hour: " + hour + "Min: " + min);
        return getDecimalDigit(hour) + ":" + getDecimalDigit(min);
    }

    /**
     * Left-pads to two digits for display: 7 becomes "07", while 12 stays "12".
     */
    public String getDecimalDigit(int number) {
        Log.i("GetDecimalDigit", "number: " + number);
        String digit = "";
        if (number < 10) digit = "0";
        digit += number;
        return digit;
    }

    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // delay between each showcase view

        // Four steps, in order: the wake-up area, the sleep area, the interval area and the power
        // button. Each step is dismissed by touch, with a 200 ms delay between steps.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOW_CASE_REMINDER);
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                .setTarget(findViewById(R.id.weakUpArea))
                        .setDismissText(R.string.continuar)
                        .setContentText(R.string.weakUpDescripton)
                .setContentTextColor(getResources().getColor(R.color.white))
                .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(findViewById(R.id.sleepArea))
                        .setDismissText(R.string.continuar)
                        .setContentText(R.string.sleepDescripton)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(findViewById(R.id.intervalArea))
                        .setDismissText(R.string.continuar)
                        .setContentText(R.string.intervalDescripton)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(powerButton)
                        .setDismissText(R.string.gotit)
                        .setContentText(R.string.alarmButtonDescripton)
                        .setContentTextColor(getResources().getColor(R.color.white))
                        .setMaskColour(getResources().getColor(R.color.blueTransparent))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Activity", "OnStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Activity", "OnResume");
        // Reloads from storage on later resumes, so the screen shows what onPause saved. While the
        // record is still null, the load that Init started is left to fill it.
        if (preferences != null) {
            setPreferences();
        }
        // Reports a screen view to analytics on every resume.
        mTracker.setScreenName("Alarm Notification");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Activity", "OnPause");
        // Every pause persists the shared record, including the active flag changed by the power
        // button or the dialogs.
        saveOrUpdatePreferences();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Activity", "OnStop");
    }

    @Override
    public void onDestroy() {
        Log.i("Activity", "OnDestroy");
        super.onDestroy();
    }
}
