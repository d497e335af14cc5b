/*
 * Holds one alarm configuration: a sleep time, a wake-up time and a reminder interval, each split
 * into hour and minute ints, plus an int activity flag and three booleans. The eight-argument
 * constructor fills every int field but leaves the three isConfig flags false, so only their
 * setters change them. isActive() and getActive() read the same int field, one as a boolean and
 * one as the raw value.
 */
package br.com.dalnonex.Model;

public class AlarmPreferences {
	private int id;
	private int sleepHour;
	private int sleepMin;
	private int wakeUpHour;
	private int wakeUpMin;
	private int intervalReminderHour;
	private int intervalReminderMin;
	/**
	 * Kept as an int, and only the exact value 1 makes isActive() return true, so 2 or -1 both
	 * read as inactive.
	 */
	private int isActive;
	
	/**
	 * Neither constructor sets these three flags and toString() leaves them out, so they start
	 * false.
	 */
	private boolean isConfigIntervalHour;
	private boolean isConfigSleepHour;
	private boolean isConfigWakeUpHour;
	
	/**
	 * Only id is assigned, and it already defaults to 0. Every other int is 0 and every flag is
	 * false, so all times read as 00:00.
	 */
	public AlarmPreferences(){
		this.id = 0;
	}
	
	public AlarmPreferences(int id, int sleepHour, int sleepMin,
			int wakeUpHour, int wakeUpMin, int intervalReminderHour,
			int intervalReminderMin, int isActive) {
		this.id = id;
		this.sleepHour = sleepHour;
		this.sleepMin = sleepMin;
		this.wakeUpHour = wakeUpHour;
		this.wakeUpMin = wakeUpMin;
		this.intervalReminderHour = intervalReminderHour;
		this.intervalReminderMin = intervalReminderMin;
		this.isActive = isActive;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSleepHour() {
		return sleepHour;
	}

	public void setSleepHour(int sleepHour) {
		this.sleepHour = sleepHour;
	}

	public int getWakeUpHour() {
		return wakeUpHour;
	}

	public void setWakeUpHour(int wakeUpHour) {
		this.wakeUpHour = wakeUpHour;
	}

	public int getWakeUpMin() {
		return wakeUpMin;
	}

	public void setWakeUpMin(int wakeUpMin) {
		this.wakeUpMin = wakeUpMin;
	}

	public int getIntervalReminderHour() {
		return intervalReminderHour;
	}

	public void setIntervalReminderHour(int intervalReminderHour) {
		this.intervalReminderHour = intervalReminderHour;
	}

	public int getIntervalReminderMin() {
		return intervalReminderMin;
	}

	public void setIntervalReminderMin(int intervalReminderMin) {
		this.intervalReminderMin = intervalReminderMin;
	}

	public int getSleepMin() {
		return sleepMin;
	}

	public void setSleepMin(int sleepMin) {
		this.sleepMin = sleepMin;
	}
	
	/**
	 * Compares with 1 exactly, while Monster.isActive() accepts any non-zero value.
	 */
	public boolean isActive() {
		return isActive == 1;
	}
	
	public int getActive(){
		return isActive;
	}
	
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public boolean isConfigWakeUpHour() {
		return isConfigWakeUpHour;
	}

	public void setConfigWakeUpHour(boolean isConfigWakeUpHour) {
		this.isConfigWakeUpHour = isConfigWakeUpHour;
	}

	public boolean isConfigSleepHour() {
		return isConfigSleepHour;
	}

	public void setConfigSleepHour(boolean isConfigSleepHour) {
		this.isConfigSleepHour = isConfigSleepHour;
	}

	public boolean isConfigIntervalHour() {
		return isConfigIntervalHour;
	}

	public void setConfigIntervalHour(boolean isConfigIntervalHour) {
		this.isConfigIntervalHour = isConfigIntervalHour;
	}
	
	/**
	 * Leaves out id and the three configuration flags.
	 */
	@Override
	public String toString() {
		return "AlarmPreferences{" + "sleepHour=" + sleepHour + ", sleepMin="
				+ sleepMin + ", wakeUpHour=" + wakeUpHour + ", wakeUpMin="
				+ wakeUpMin + ", intervalReminderHour=" + intervalReminderHour
				+ ", intervalReminderMin=" + intervalReminderMin
				+ ", isActive=" + isActive + "}";
	}		
}
