/*
 * Keeps an ml value in the status_bar table. insertStatus adds a row, updateStatus overwrites ml
 * in every row because it passes no where clause, and getStatus reads the first row returned, or 0
 * when the table is empty. Each method opens and closes the inherited database itself.
 */
package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class StatusBarDao extends Dao {
	
	/**
	 * Holds the last value read by getStatus; each call overwrites it.
	 */
	private int status;
	public StatusBarDao(Context pCtx) {
		super(pCtx);
		
	}

	/** Retorna o status salvo na tabela de status */
	public int getStatus(){
		open();
		
		String colum[] = {"ml"};
		
		Cursor c = this.dataBase.query("status_bar", colum, null, null, null, null, null);
		
		if(c == null){
			Log.i("StatusBarDAO", "status nulo");
			status = 0;
		}else{
			if(c.moveToFirst()){
				Log.i("StatusBarDAO", "move to first");
				status = c.getInt(c.getColumnIndex("ml"));
				Log.i("StatusBarDAO", "status: "+status);
				c.close();
				close();

		}else{
			Log.i("StatusBarDAO", "cursor nulo");
			status = 0;
			c.close();
			close();
				}
		}
		

		return status;
	}
	
	/** Insere um status na tabela de status */
public void insertStatus(int status){
		
		open();
		
		ContentValues values = new ContentValues();
		
		values.put("ml", status);
		
		this.dataBase.insert("status_bar", null, values);

		close();
		
		Log.i("StatusBarDAO", "status inserido: "+status);
	}

	/** Atualiza o status na tabela de status */
public void updateStatus(int status){
	
	open();
	
	ContentValues values = new ContentValues();
	
	values.put("ml", status);
	
	this.dataBase.update("status_bar", values, null, null);

	close();
	
	Log.i("StatusBarDAO", "status atualizado: "+status);
}
	

	
	
}
