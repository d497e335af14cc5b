/*
 * Stores drink records in the register table and reads them back as log output, as per-month or
 * per-day lists of DrinkRegister, or as SQL sums of volume. Each method opens the inherited
 * database, runs one insert or query, closes the cursor and the database, and returns, so callers
 * need no call order. Each row holds the date and hour strings plus separate day, month and year
 * integers. Month and day filters match the integer columns, while getVolByDate matches the date
 * string.
 */
package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.dalnonex.Model.DrinkRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterDao extends Dao {
	
	
	
	public static final String[] COLUMNS_CONTENT = {"_id", "date", "hour", "ml", "day", "month", "year"};
	

	/**
	 * Construtor da classe
	 * @param pContext contexto da aplicação
	 */
	public RegisterDao(Context pContext) {
		super(pContext);
	}
	
	
	/**
	 * Chama as funções para salvar no banco de dados, as informações do consumo
	 * @param date Dia/Mês/Ano do consumo
	 * @param hour Hora do consumo
	 * @param vol Quantidade de água consumida
	 * @param day Dia em quê foi consumida a água
	 * @param month Mês em quê foi consumida a água
	 * @param year Ano em quê foi consumida a água
	 * @return o sucesso do método
	 */
	public boolean save(String date, String hour, int vol, int day, int month, int year){
		

		open(); 
	
		
		ContentValues values = new ContentValues();
		
		/** Data da pegada **/
		values.put("date", date);
		
		/** Hora da pegada **/
		values.put("hour", hour);
		
		/** Volume de bebida **/
		values.put("volume", vol);
		
		// Day, month and year are stored apart from the date string so the queries below can
		// filter with plain equality, e.g. getVolByMonth(3) matches month = 3.
		values.put("day", day);
		values.put("month", month);
		values.put("year", year);

		long sucess = this.dataBase.insert("register", null, values);

		Log.i("RegisterDao", "date: "+ date + " hour: "+ hour + " volume: "+vol + " day: "+day + " month: "+month + " year: "+year);
		
		close();

		/** Se a tarefa foi executada com sucesso, sucess é o ID novo. E se sucess == -1, deu erro. **/
		return sucess != -1;
	}

	
	

	
	
	/**
	 * Walks every register row from the first and only writes it to the log; nothing is returned
	 * or kept.
	 */
	public void getRegisterVol(){
		open();
		
		String colum[] = {"_id", "date", "hour", "volume", "day", "month", "year"};
		
		Cursor c = this.dataBase.query("register", colum, null, null, null, null, null);
		
		if(c == null || c.getCount() == 0){
			close();
			Log.i("InfoDao", "Cursor vazio "+ c.getCount());
			c.close();
		}else{
		if(c.moveToFirst()){
				do{
					Log.i("InfoDao", "id: "+c.getInt(c.getColumnIndex("_id"))+" Volume: "+c.getInt(c.getColumnIndex("volume")) +" Data: "+ c.getString(c.getColumnIndex("date")) + " Hora: "+ c.getString(c.getColumnIndex("hour"))+ " Dia: "+c.getInt(c.getColumnIndex("day"))+ " Mes: "+c.getInt(c.getColumnIndex("month")) + " Ano: "+c.getInt(c.getColumnIndex("year")));
	
				}while(c.moveToNext());
				
				c.close();
		}
		}
		close();

	}
	
	
	/**
	 * Returns the rows whose month column equals the argument, highest day first, or null rather
	 * than an empty list when none match. Only the month is compared, so month 3 returns March
	 * rows from every year together.
	 */
	public List<DrinkRegister> getVolByMonth(int month){
		List<DrinkRegister> historic = new ArrayList<DrinkRegister>();
		
open();
		

		String where = "month" + " =?";
		String [] arg = {String.valueOf(month)};
		
		// A null column list selects every column, which lets the reads by name below find date,
		// hour, volume, day, month and year.
		Cursor c = this.dataBase.query("register", null, where, arg, null, null, "day" + " DESC" , null);
		
		if(c == null || c.getCount() == 0){
			close();
			Log.i("InfoDao", "Cursor vazio");
			if(c != null) c.close();
		return null;
		
		}else{
			if(c.moveToFirst()){
				do{
					historic.add(new DrinkRegister(c.getString(c.getColumnIndex("date")), c.getString(c.getColumnIndex("hour")), c.getInt(c.getColumnIndex("volume")), c.getInt(c.getColumnIndex("day")), c.getInt(c.getColumnIndex("month")), c.getInt(c.getColumnIndex("year"))));
				
					Log.i("InfoDao", "id: "+c.getInt(c.getColumnIndex("_id"))+" Volume: "+c.getInt(c.getColumnIndex("volume")) +" Data: "+ c.getString(c.getColumnIndex("date")) + " Hora: "+ c.getString(c.getColumnIndex("hour"))+ "Dia: "+c.getInt(c.getColumnIndex("day")) + "Mes: "+c.getInt(c.getColumnIndex("month")) + "Ano: "+c.getInt(c.getColumnIndex("year")));
				}while(c.moveToNext());
			
			c.close();
		}
			close();

			return historic;
			}	
	}
	
	/**
	 * Returns the rows whose day, month and year all equal the arguments, in the table's default
	 * order, or null when none match.
	 */
	public List<DrinkRegister> getVolByDay(int day, int month, int year){
		List<DrinkRegister> historic = new ArrayList<DrinkRegister>();
		
		open();
				
				
		String where = "day" + " =? AND " + "month" + " =? AND " + "year" + " =?";
		String [] arg = {String.valueOf(day), String.valueOf(month), String.valueOf(year)};
		
		Cursor c = this.dataBase.query("register", null, where, arg, null, null, null, null);
		
		if(c == null || c.getCount() == 0){
			close();
			Log.i("InfoDao", "Cursor vazio");
			if(c != null) c.close();
		return null;
		
		}else{
			if(c.moveToFirst()){
				do{
					historic.add(new DrinkRegister(c.getString(c.getColumnIndex("date")), c.getString(c.getColumnIndex("hour")), c.getInt(c.getColumnIndex("volume")), c.getInt(c.getColumnIndex("day")), c.getInt(c.getColumnIndex("month")), c.getInt(c.getColumnIndex("year"))));
				
					Log.i("InfoDao", "id: "+c.getInt(c.getColumnIndex("_id"))+" Volume: "+c.getInt(c.getColumnIndex("volume")) +" Data: "+ c.getString(c.getColumnIndex("date")) + " Hora: "+ c.getString(c.getColumnIndex("hour"))+ "Dia: "+c.getInt(c.getColumnIndex("day"))+ "Mes: "+c.getInt(c.getColumnIndex("month")) + "Ano: "+c.getInt(c.getColumnIndex("year")));
				}while(c.moveToNext());
			
			c.close();
		}
			close();

			return historic;
		
		}	
	}
	
	
	  /**
	   * Sums volume over the rows whose date string equals the argument exactly and returns the
	   * sum as a string. An SQL SUM with no GROUP BY always yields one row, and its value is NULL
	   * when no row matches, so the result is then null.
	   */
	  public String getVolByDate(String date){

	    	open();
	    	
	    	String totalVol = null;
	    	
	  
	    	Cursor c = this.dataBase.rawQuery("SELECT sum (volume) AS TotalVol FROM register WHERE date= ?", new String[]{date});
	    		    	
	    	if(c == null || c.getCount() == 0){
	    		close();
	    		Log.i("InfoDao", "Cursor vazio");
	    	}
	    	if(c.moveToFirst()){
	    		
	    		do{
	    			totalVol = c.getString(c.getColumnIndex("TotalVol"));
	    			Log.i("RegisterDao", "Volume total: "+ totalVol);
	    			
	    		}while(c.moveToNext());
	    		
	    		c.close();
	    	}
	    	close();

	    	return totalVol;
	    	
	    }  
	  
	  
	  /**
	   * Groups the given year's rows by month and maps each month number to its summed volume as a
	   * string, e.g. rows of 200 and 300 in month 5 give 5 -> "500". Months without rows get no
	   * key, and a year with no rows gives an empty map.
	   */
	  public Map<Integer, String> getTotalVolByYear(int year){

		  Log.i("RegisterDao", "getTotalVolByYear");
		  
		 
	    	open();
	    	
	    	Map<Integer, String> totalVolPerMonth = new HashMap<Integer, String>();
	    	
	  
	    	Cursor c = this.dataBase.rawQuery("SELECT month, sum (volume) AS TotalMonthVol FROM register WHERE year= ?  GROUP BY month ORDER BY month ASC", new String[]{String.valueOf(year)});
	    		    	
	    	if(c == null || c.getCount() == 0){
	    		close();
	    		Log.i("InfoDao", "Cursor vazio");
	    	}
	    	if(c.moveToFirst()){
	    		
	    		do{
	    			String totalMonthVol = c.getString(c.getColumnIndex("TotalMonthVol"));
	    			totalVolPerMonth.put(c.getInt(c.getColumnIndex("month")), c.getString(c.getColumnIndex("TotalMonthVol")));
	    			
	    			Log.i("InfoDao", "Volume total no mes: " +totalMonthVol);
	    			
	    		}while(c.moveToNext());
	    		
	    		c.close();
	    	}else{
	    		c.close();
	    	}
	    	close();

	    	return totalVolPerMonth;
	    	
	    }  
	  
}
