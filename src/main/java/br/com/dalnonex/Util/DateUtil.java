/*
 * Static helpers that build Calendar and Date values relative to the current moment in the default
 * time zone, and that compare dates. Most methods start from Calendar.getInstance() and set or add
 * fields, so the result keeps the current time of day unless it is built from year, month and day.
 * belongsInterval uses removeDataTimes to compare dates by day alone.
 */
package br.com.dalnonex.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	public static Calendar getForever(){		
		return new GregorianCalendar(4000, 1, 1);
	}
	
	/**
	 * The year-month-day constructor leaves hour, minute, second and millisecond at zero, so the
	 * result is midnight at the start of the current day.
	 */
	public static Calendar getToday(){		
		return new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR)
				, Calendar.getInstance().get(Calendar.MONTH)
				, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * add rolls across month and year boundaries, so on the first of a month this returns the last
	 * day of the previous month, still at midnight.
	 */
	public static Calendar getYesterday(){
		Calendar today = getToday();
		today.add(Calendar.DATE, -1);
		return today;
	}
	
	public static Calendar getTomorrow(){
		Calendar today = getToday();
		today.add(Calendar.DATE, 1);
		return today;
	}
	
	/**
	 * Only the day field changes, so the current time of day is kept.
	 */
	public static Calendar getFirstDayOfMonth(){
		Calendar calend = Calendar.getInstance();
		calend.set(Calendar.DAY_OF_MONTH, 1);
		
		return calend;
	}
	
	public static Date getDayOfMonth(int day){
		Calendar calend = Calendar.getInstance();
		calend.set(Calendar.DAY_OF_MONTH, day);
		return calend.getTime();
	}
	
	public static Date getDayOfMonth(int day, int month){
		Calendar calend = Calendar.getInstance();
		calend.set(Calendar.MONTH, month);
		calend.set(Calendar.DAY_OF_MONTH, day);
		return calend.getTime();
	}	
	
	public static int getDayOfMonth(){
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	public static int getCalendarMonth(){
		return Calendar.getInstance().get(Calendar.MONTH);
	}
	
	public static int getCurrentMonth(){
		return getCalendarMonth() + 1;
	}
	
	public static int getYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static Date getDayOfSelectedMonth(int month, int day){
		Calendar calend = Calendar.getInstance();
		calend.set(Calendar.MONTH, month);
		calend.set(Calendar.DAY_OF_MONTH, day);
		return calend.getTime();
		
	}
	
	public static int getFirstDayOfMonth2(){
		return Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Same as getFirstDayOfMonth, but with the month's real last day, 28 to 31, and the current
	 * time of day kept.
	 */
	public static Calendar getLastDayOfMonth(){
		Calendar calend = Calendar.getInstance();
		calend.set(Calendar.DAY_OF_MONTH, calend.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calend;
	}
	
	public static int getLastDayOfMonth2(){
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
	}
		
	/**
	 * Calcula a diferença entre duas datas
	 * @param start Data Inicial
	 * @param end Data Final
	 * @return Número de dias 
	 */
	public static int getDaysDiff(Calendar start, Calendar end){
	    // Integer division truncates toward zero, so 36 hours gives 1 and an end before start
	    // gives a negative count.
	    long diff = end.getTimeInMillis() - start.getTimeInMillis();
	    return (int)(diff / (1000 * 60 *60 *24));
	}
	
	public static int getDaysDiff2(int start, int end){
	    int diff = end - start;
	    return (diff)/5;
	}
		
	/**
	 * Works on clones, so the caller's calendars are never modified, and both ends are inclusive.
	 * With disregardingTime true, any time on the start or end day counts as inside.
	 */
	public static boolean belongsInterval(Calendar start, Calendar end, Calendar date, boolean disregardingTime) {
		end = (Calendar) end.clone();
		date = (Calendar) date.clone();
		start = (Calendar) start.clone();
		
		if(disregardingTime){
			removeDataTimes(start);
			removeDataTimes(end);
			removeDataTimes(date);
		}
		boolean result  = (date.after(start) && date.before(end)) || date.compareTo(start) == 0 || date.compareTo(end) == 0;
		return result;
	}
	

	/**
	 * Changes the given calendar in place, setting it to midnight of its own day.
	 */
	public static void removeDataTimes(Calendar date){
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
	}

}
