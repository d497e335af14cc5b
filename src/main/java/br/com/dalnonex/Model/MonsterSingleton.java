/*
 * Keeps one Monster in a static field and sends lookups and changes through MonsterDao, creating a
 * new DAO on each call. getInstance loads the monster only while the field is null. changeMonster
 * and reviveMonster overwrite it with the DAO's result, while enableMonster and getMonsters leave
 * it untouched.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.util.Log;

import br.com.dalnonex.Dao.MonsterDao;

import java.util.Map;

public class MonsterSingleton {

	private static Monster monster = null;
			
	private MonsterSingleton(){}
	
	/**
	 * Atenção, ao usar o singleton para acessar objeto do monstro, usar a clase Monster 
	 * e não utilizar nenhuma das classes filhas
	 * */
	public static Monster getInstance(Context ctx){		
		
		if (monster == null) {			
			MonsterDao db = new MonsterDao(ctx);
			monster = db.getMonster();
		}
		
		return monster;
	}
	
	public static void changeMonster(Context ctx, int idNewMonster){	
		MonsterDao db = new MonsterDao(ctx);
		monster = db.changeMonster(idNewMonster);		
	}
	
	/**
	 * The cached monster is not replaced here, so getInstance keeps returning the earlier object.
	 */
	public static void enableMonster(Context ctx, int idNewMonster){	
		MonsterDao db = new MonsterDao(ctx);
		db.enableMonster(idNewMonster);		
	}
	
	public static void reviveMonster(Context ctx, int idMonster, int statusMonster){
		MonsterDao db = new MonsterDao(ctx);
		Log.i("MonsterSigleton","Reviver Id: "+ idMonster + " Status: "+statusMonster);
		monster = db.updateLife(idMonster, statusMonster);	
	}
	
	public static Map<Integer,Monster> getMonsters(Context ctx){
		MonsterDao db = new MonsterDao(ctx);
		Map<Integer, Monster> monsters = db.getAllMonsters();
		
		return monsters;		
	}

}
