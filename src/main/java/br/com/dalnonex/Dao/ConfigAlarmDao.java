/*
 * Keeps the alarm settings in the alarm_config table. getPreference turns the first row into an
 * AlarmPreferences. saveOrUpdatePreference inserts an object that has no id yet and otherwise
 * writes the values over the table's rows. Each method brackets its work with open() and close()
 * from Dao and goes through the protected dataBase field that open() sets.
 */
package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.dalnonex.Model.AlarmPreferences;

public class ConfigAlarmDao extends Dao {
	public ConfigAlarmDao(Context pContext) {
		super(pContext);

	}

	public void saveOrUpdatePreference(AlarmPreferences preferences) {
		// An id of 0 marks an object that was not read from the table. A new AlarmPreferences with
		// id 0 is inserted, while one returned by getPreference, say with id 1, is written back
		// through update.
		if (preferences.getId() != 0) {
			update(preferences);
		} else {
			savePreference(preferences);
		}
	}

	public void savePreference(AlarmPreferences preferences) {

		open();
		// Define a valores para persistir
		ContentValues values = new ContentValues();
		values.put(getDbHelper().COL_SLEEP_HOUR, preferences.getSleepHour());
		values.put(getDbHelper().COL_SLEEP_MIN, preferences.getSleepMin());
		values.put(getDbHelper().COL_WAKE_UP_HOUR, preferences.getWakeUpHour());
		values.put(getDbHelper().COL_WAKE_UP_MIN, preferences.getWakeUpMin());
		values.put(getDbHelper().COL_INTERVAL_REMINDER_HOUR,
				preferences.getIntervalReminderHour());
		values.put(getDbHelper().COL_INTERVAL_REMINDER_MIN,
				preferences.getIntervalReminderMin());
		values.put(getDbHelper().COL_ALARM_ACTIVE, preferences.getActive());
		// All seven value columns are NOT NULL, so each one is set here; _id is left for
		// AUTOINCREMENT to assign.
		dataBase.insert(getDbHelper().TABLE_ALARM_CONFIG, null, values);
		close();
		Log.i("ConfigAlarmDAO", "Preference save: " + preferences);
	}

	public AlarmPreferences getPreference() {
		AlarmPreferences preferences = null;
		open();
		// Faz uma consulta no bando de dados
		Cursor c = dataBase.query(getDbHelper().TABLE_ALARM_CONFIG, null, null,
				null, null, null, null);
		// Only the first row is read. When the table is empty, moveToFirst fails and null is
		// returned, which is what callers see before any save.
		if (c == null) {
			Log.i("ConfigAlameDao", "preferences null");
		} else if (c.moveToFirst()) {
			// Columns are found by name, so their position in the CREATE statement does not matter
			// here.
			int id = c.getInt(c.getColumnIndex(getDbHelper().COL_ALARM_ID));
			int sleepHour = c.getInt(c.getColumnIndex(getDbHelper().COL_SLEEP_HOUR));
			int sleepMin = c.getInt(c.getColumnIndex(getDbHelper().COL_SLEEP_MIN));
			int wakeUpHour = c.getInt(c.getColumnIndex(getDbHelper().COL_WAKE_UP_HOUR));
			int wakeUpMin = c.getInt(c.getColumnIndex(getDbHelper().COL_WAKE_UP_MIN));
			int intervalReminderHour = c.getInt(c
					.getColumnIndex(getDbHelper().COL_INTERVAL_REMINDER_HOUR));
			int intervalReminderMin = c.getInt(c
					.getColumnIndex(getDbHelper().COL_INTERVAL_REMINDER_MIN));
			int active = c.getInt(c.getColumnIndex(getDbHelper().COL_ALARM_ACTIVE));

			preferences = new AlarmPreferences(id, sleepHour, sleepMin,
					wakeUpHour, wakeUpMin, intervalReminderHour,
					intervalReminderMin, active);
			Log.i("ConfigAlarmDao", "getPreference: " + preferences);
			c.close();
			close();
		} else {
			Log.i("ConfigAlameDao", "cursor nulo");
			c.close();
			close();
		}
		return preferences;
	}

	public void update(AlarmPreferences preferences) {
		open();

		// Define a valores para persistir
		ContentValues values = new ContentValues();
		values.put(getDbHelper().COL_SLEEP_HOUR, preferences.getSleepHour());
		values.put(getDbHelper().COL_SLEEP_MIN, preferences.getSleepMin());
		values.put(getDbHelper().COL_WAKE_UP_HOUR, preferences.getWakeUpHour());
		values.put(getDbHelper().COL_WAKE_UP_MIN, preferences.getWakeUpMin());
		values.put(getDbHelper().COL_INTERVAL_REMINDER_HOUR,
				preferences.getIntervalReminderHour());
		values.put(getDbHelper().COL_INTERVAL_REMINDER_MIN,
				preferences.getIntervalReminderMin());
		values.put(getDbHelper().COL_ALARM_ACTIVE, preferences.getActive());
		// A null where clause applies the values to every row of alarm_config; the object's own id
		// takes no part in choosing rows.
		dataBase.update(getDbHelper().TABLE_ALARM_CONFIG, values, null, null);
		close();
		Log.i("ConfigAlarmDAO", "Preference updated: " + preferences);
	}
}
