package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.dalnonex.Model.CoffeeMonster;
import br.com.dalnonex.Model.MilkMonster;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.TeaMonster;
import br.com.dalnonex.Model.DalnoNex;
import br.com.dalnonex.Model.YogurtMonster;
import br.com.dalnonex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Data access for the "monster" table. Each public method opens its own connection and closes it
 * before returning or before calling another method of this class.
 */
public class MonsterDao extends Dao {

	
	/**
	 * These constants double as row ids. getMonster switches on the row's _id, so the monster kind
	 * is fixed by which row is active, not by any type column.
	 */
	private static final int WATER_MONSTER = 1;
	private static final int TEA_MONSTER = 2;
	private static final int COFFEE_MONSTER = 3;
	private static final int YOGURT_MONSTER = 4;
	private static final int MILK_MONSTER = 5;
	

	
	public MonsterDao(Context pContext) {
		super(pContext);
	}
	
	

/** Retorna o monstro ativo do usuário (Deve existir no máximo apenas um monstro ativo) */
	public Monster getMonster(){
		Monster mMonster = null;
		open();
		
		// Only the row flagged active = 1 is read. Callers keep at most one such row, and
		// changeMonster clears the flag on all rows before setting a new one.
		String where = "active" +" = " + 1;
		String colum[] = {"_id", "name", "description", "active", "cust_cash", "hidro_max", "hidro_status", "cust_ml", "enable", "dead"};
		
		Cursor c = this.dataBase.query("monster", colum, where, null, null, null, null);
		
		if(c == null){
			Log.i("MonsterDAO", "monster nulo");
			close();
			return null;
		}else{
			if(c.moveToFirst()){
				
				// The _id picks the subclass, the live icon and the floor drawable. Every case
				// uses the same dead icon when isDead() is true.
				switch(c.getInt(c.getColumnIndex("_id"))){
				case WATER_MONSTER:
					//monster ID
					int mId = c.getInt(c.getColumnIndex("_id"));
					//monster Name
					String mName = c.getString(c.getColumnIndex("name"));
					//monster Description
					String mDesc = c.getString(c.getColumnIndex("description"));
					//monster Max drink goal
					int mMaxMl = c.getInt(c.getColumnIndex("hidro_max"));
					//monster goal per day
					int ml = c.getInt(c.getColumnIndex("cust_ml"));
					//monster cash
					double cash = c.getDouble(c.getColumnIndex("cust_cash"));
					//monster status
					int mStatus = c.getInt(c.getColumnIndex("hidro_status"));
					//monster is Active
					int mActive = c.getInt(c.getColumnIndex("active"));
					//monster is Enable
					int mEnable = c.getInt(c.getColumnIndex("enable"));
					//Monster is dead
					int mDead = c.getInt(c.getColumnIndex("dead"));
					// Argument order follows the column reads above: id, name, description,
					// hidro_max, cust_ml, cust_cash, hidro_status, active, enable, dead.
					mMonster = new DalnoNex(mId, mName, mDesc, mMaxMl, ml, cash, mStatus, mActive, mEnable, mDead);
					//Defines monster icon
					if(mMonster.isDead()){
						mMonster.setIcon(R.drawable.hydrate_dead_monster);
						Log.i("MonsterDAO", "monster is dead");
					}else{
						mMonster.setIcon(R.drawable.hidrate_monster);
					}
					//Defines floor
					mMonster.setFloor(R.drawable.water_floor);
					Log.i("MonsterDAO", "return water monster");
				break;
				
				case TEA_MONSTER:
					//monster ID
					int mIdTea = c.getInt(c.getColumnIndex("_id"));
					//monster Name
					String mNameTea = c.getString(c.getColumnIndex("name"));
					//monster Description
					String mDescTea = c.getString(c.getColumnIndex("description"));
					//monster Max drink goal
					int mMaxMlTea = c.getInt(c.getColumnIndex("hidro_max"));
					//monster goal per day
					int mlTea = c.getInt(c.getColumnIndex("cust_ml"));
					//monster cash
					double cashTea = c.getDouble(c.getColumnIndex("cust_cash"));
					//monster status
					int mStatusTea = c.getInt(c.getColumnIndex("hidro_status"));
					//monster is Active
					int mActiveTea = c.getInt(c.getColumnIndex("active"));
					//monster is Enable
					int mEnableTea = c.getInt(c.getColumnIndex("enable"));
					//Monster is dead
					int mDeadTea = c.getInt(c.getColumnIndex("dead"));
					mMonster = new TeaMonster(mIdTea, mNameTea, mDescTea, mMaxMlTea, mlTea, cashTea, mStatusTea, mActiveTea, mEnableTea, mDeadTea);
					//Defines monster icon
					if(mMonster.isDead()){
						mMonster.setIcon(R.drawable.hydrate_dead_monster);
					}else{
						mMonster.setIcon(R.drawable.hydrate_tea_monster);
					}
					//Defines floor
					mMonster.setFloor(R.drawable.tea_floor);
				break;
				
				case COFFEE_MONSTER:
					//monster ID
					int mIdCoffee = c.getInt(c.getColumnIndex("_id"));
					//monster Name
					String mNameCoffee = c.getString(c.getColumnIndex("name"));
					//monster Description
					String mDescCoffee = c.getString(c.getColumnIndex("description"));
					//monster Max drink goal
					int mMaxMlCoffee = c.getInt(c.getColumnIndex("hidro_max"));
					//monster goal per day
					int mlCoffee = c.getInt(c.getColumnIndex("cust_ml"));
					//monster cash
					double cashCoffee = c.getDouble(c.getColumnIndex("cust_cash"));
					//monster status
					int mStatusCoffee = c.getInt(c.getColumnIndex("hidro_status"));
					//monster is Active
					int mActiveCoffee = c.getInt(c.getColumnIndex("active"));
					//monster is Enable
					int mEnableCoffee = c.getInt(c.getColumnIndex("enable"));
					//Monster is dead
					int mDeadCoffee = c.getInt(c.getColumnIndex("dead"));
					mMonster = new CoffeeMonster(mIdCoffee, mNameCoffee, mDescCoffee, mMaxMlCoffee, mlCoffee, cashCoffee, mStatusCoffee, mActiveCoffee, mEnableCoffee, mDeadCoffee);
					//Defines monster icon
					if(mMonster.isDead()){
						mMonster.setIcon(R.drawable.hydrate_dead_monster);
					}else{
						mMonster.setIcon(R.drawable.hydrate_coffee_monster);
					}
					//Defines floor
					mMonster.setFloor(R.drawable.cofee_floor);
				break;
					
				case YOGURT_MONSTER:
					//monster ID
					int mIdYogurt = c.getInt(c.getColumnIndex("_id"));
					//monster Name
					String mNameYogurt = c.getString(c.getColumnIndex("name"));
					//monster Description
					String mDescYogurt = c.getString(c.getColumnIndex("description"));
					//monster Max drink goal
					int mMaxMlYogurt = c.getInt(c.getColumnIndex("hidro_max"));
					//monster goal per day
					int mlYogurt = c.getInt(c.getColumnIndex("cust_ml"));
					//monster cash
					double cashYogurt = c.getDouble(c.getColumnIndex("cust_cash"));
					//monster status
					int mStatusYogurt = c.getInt(c.getColumnIndex("hidro_status"));
					//monster is Active
					int mActiveYogurt = c.getInt(c.getColumnIndex("active"));
					//monster is Enable
					int mEnableYogurt = c.getInt(c.getColumnIndex("enable"));
					//Monster is dead
					int mDeadYogurt = c.getInt(c.getColumnIndex("dead"));
					mMonster = new YogurtMonster(mIdYogurt, mNameYogurt, mDescYogurt, mMaxMlYogurt, mlYogurt, cashYogurt, mStatusYogurt, mActiveYogurt, mEnableYogurt, mDeadYogurt);
					//Defines monster icon
					if(mMonster.isDead()){
						mMonster.setIcon(R.drawable.hydrate_dead_monster);
					}else{
						mMonster.setIcon(R.drawable.hydrate_yogurt_monster);
					}
					//Defines floor
					mMonster.setFloor(R.drawable.yogurt_floor);
				break;
					
				case MILK_MONSTER:
					//monster ID
					int mIdMilk = c.getInt(c.getColumnIndex("_id"));
					//monster Name
					String mNameMilk = c.getString(c.getColumnIndex("name"));
					//monster Description
					String mDescMilk = c.getString(c.getColumnIndex("description"));
					//monster  Max drink goal
					int mMaxMlMilk = c.getInt(c.getColumnIndex("hidro_max"));
					//monster goal per day
					int mlMilk = c.getInt(c.getColumnIndex("cust_ml"));
					//monster cash
					double cashMilk = c.getDouble(c.getColumnIndex("cust_cash"));
					//monster status
					int mStatusMilk = c.getInt(c.getColumnIndex("hidro_status"));
					//monster is Active
					int mActiveMilk = c.getInt(c.getColumnIndex("active"));
					//monster is Enable
					int mEnableMilk = c.getInt(c.getColumnIndex("enable"));
					//Monster is dead
					int mDeadMilk = c.getInt(c.getColumnIndex("dead"));
					mMonster = new MilkMonster(mIdMilk, mNameMilk, mDescMilk, mMaxMlMilk, mlMilk, cashMilk, mStatusMilk, mActiveMilk, mEnableMilk, mDeadMilk);
					//Defines monster icon
					if(mMonster.isDead()){
						mMonster.setIcon(R.drawable.hydrate_dead_monster);
					}else{
						mMonster.setIcon(R.drawable.hydrate_milk_monster);

					}
					//Defines floor
					mMonster.setFloor(R.drawable.milk_floor);	
				break;
				default:
				break;
		
				}
				Log.i("MonsterDAO", "Monster: "+mMonster.toString());
				c.close();
				close();
				return mMonster;
			}else{
				Log.i("MonsterDAO", "cursor nulo");
				c.close();
				close();
				// No active row gives null, so callers must handle the case where no monster is
				// selected.
				return null;
				}
		}

	}
	

/** retorna todos os monstros do banco de dados*/

	public Map<Integer, Monster> getAllMonsters(){
		// Keyed by _id, so a later row with the same id would replace an earlier one.
		Map<Integer, Monster> allMonster = new HashMap<Integer, Monster>();
		
		Monster mMonster = null;
		open();
	
		String colum[] = {"_id", "name", "description", "active", "cust_cash", "hidro_max", "hidro_status", "cust_ml", "enable", "dead"};
		
		Cursor c = this.dataBase.query("monster", colum, null, null, null, null, null);
		
		if(c == null){
			Log.i("MonsterDAO", "monster nulo");
			// When the query yields no cursor, the result is null rather than an empty map.
			allMonster = null;
		}else{
			while(c.moveToNext()){
				
				//monster ID
				int mId = c.getInt(c.getColumnIndex("_id"));
				//monster Name
				String mName = c.getString(c.getColumnIndex("name"));
				//monster Description
				String mDesc = c.getString(c.getColumnIndex("description"));
				//monster Max drink goal
				int mMaxMl = c.getInt(c.getColumnIndex("hidro_max"));
				//monster goal per day
				int ml = c.getInt(c.getColumnIndex("cust_ml"));
				//monster cash
				double cash = c.getDouble(c.getColumnIndex("cust_cash"));
				//monster status
				int mStatus = c.getInt(c.getColumnIndex("hidro_status"));
				//monster is Active
				int mActive = c.getInt(c.getColumnIndex("active"));
				//monster is enable yet
				int mEnable = c.getInt(c.getColumnIndex("enable"));
				//Monster is dead
				int mDead = c.getInt(c.getColumnIndex("dead"));
				// Every row is built as a DalnoNex whatever its id. No icon or floor is set
				// here, unlike getMonster.
				mMonster = new DalnoNex(mId, mName, mDesc, mMaxMl, ml, cash, mStatus, mActive, mEnable, mDead);
				allMonster.put(mMonster.getId(), mMonster);
				Log.i("MonsterDAO", "AllMonster: "+mMonster.toString());
				
			}
				c.close();
				close();
		}
			
		return allMonster;
	}
	
	
	
	/**Retorna o status do monstro ativo */
public int getStatus(){
		
		// Stays 0 when no active row exists. That matches the value stored for a dead monster, so
		// the two cases look the same to callers.
		int mStatus = 0;
		open();
		
		
		String where = "active" + "=" + 1;
		String colum[] = {"hidro_status"};
		
		Cursor c = this.dataBase.query("monster", colum, where, null, null, null, null);
		
		if(c == null){
			Log.i("monsterDAO", "status nulo");
			
		}else{
			if(c.moveToFirst()){
				mStatus = c.getInt(c.getColumnIndex("hidro_status"));
				Log.i("monsterDAO", "get status: "+mStatus);
				c.close();
				close();

		}else{
			Log.i("monsterDAO", "cursor nulo");
			c.close();
			close();
				}
		}
		

		return mStatus;
 	}

/**Atualiza o status do monstro ativo */

	public void updateStatus(int mStatus){
	
		
		open();
		
		ContentValues values = new ContentValues();
		
		String where = "active" + "=" + 1; 
		// Zero or negative kills the active monster and clamps its status to 0. For example, -50
		// is stored as hidro_status 0 with dead 1. A positive value only stores the status and
		// never clears dead; updateLife does that.
		if(mStatus <= 0){
				//mata o monster
				values.put("dead", 1);
				values.put("hidro_status", 0);

		}else{
			values.put("hidro_status", mStatus);
		}
		
		this.dataBase.update("monster", values, where, null);

		// Closed first because getStatus opens its own connection for the log line below.
		close();
	
		Log.i("MonsterDAO", "status atualizado: "+this.getStatus());
	}

/**Altera o monstro ativo, muda o Id do monstro ativo para o id do monstro escolhido */
	public Monster changeMonster(int newMonsterId){
		open();
		
		ContentValues values = new ContentValues();
		
		// Remove o monstro atual de estado ativo
		
		String where = "active" + "=" + 1;
		// Clearing every active row must come before the new row is flagged. In the reverse order
		// the newly chosen monster would be deactivated too.
		values.put("active", 0);
		this.dataBase.update("monster", values, where, null);

		values.clear();
		
		/* ativa e habilita o novo monstro */
		where = "_id" + "=" + newMonsterId;
		values.put("active", 1);
		// Choosing a monster also enables it, so switching to it unlocks it permanently.
		values.put("enable", 1);
		this.dataBase.update("monster", values, where, null);

		close();
		
		Log.i("MonsterDAO", "changeMonster: New Monster" + newMonsterId);
		// Reads back through getMonster, which opens its own connection. The returned object
		// reflects the new active row.
		return getMonster();
	}
	
/**Atualiza o monstro e a vida do monstro*/
	public Monster updateLife(int idMonster, int goal){
		open();
		
		ContentValues values = new ContentValues();
		
		String where = "_id" + "=" + idMonster;
		// Revives the monster with the given id and resets its status to goal, whether or not that
		// row is active. The return value is the active monster, which may be a different row.
		values.put("dead", 0);
		values.put("hidro_status", goal);

		this.dataBase.update("monster", values, where, null);

		close();
		
	
		Log.i("MonsterDAO", "updateLife");
		return getMonster();
	}

/**Habilita o monstro */
	public void enableMonster(int idNewMonster){
		open();
		
		ContentValues values = new ContentValues();
		
		String where = "_id" + "=" + idNewMonster;
		// Only enables the row. The active monster is unchanged.
		values.put("enable", 1);

		this.dataBase.update("monster", values, where, null);

		close();
	
		Log.i("MonsterDAO", "EnableMonster: New Monster" + idNewMonster);

	}
}
