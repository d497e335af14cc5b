/*
 * Base for the DAOs: each holds the shared DataBaseHelper. Subclasses call open() to set dataBase
 * before querying and close() when done.
 */
package br.com.dalnonex.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class Dao {

    protected SQLiteDatabase dataBase;

    protected final DataBaseHelper dbHelper;



    public Dao(Context pContext){
        dbHelper = DataBaseHelper.getInstance(pContext);
    }

    public DataBaseHelper getDbHelper(){
        return dbHelper;
    }
    
    protected void open(){
    	
    	// Locking on the class serialises opens across all Dao instances; a read-only database is
    	// used if a writable one cannot be had.
    	synchronized (Dao.class) {
			try{
		    	dataBase = dbHelper.getWritableDatabase();
		    	Log.i("DAO","Open database");
		    }catch(SQLiteException exception){
		    	dataBase = dbHelper.getReadableDatabase();
		    	Log.i("DAO","SQLEXCPTION");
		    }
		}
    	
    }   

    protected void close(){
    	//Fecha o banco se foi aberto.
    	if( dataBase != null){
    		if(dataBase.isOpen() ){ 
		        // Closes the one shared helper, which every DAO uses.
		        dbHelper.close();
    		}           
    	}    	
    }

}
