/*
 * Defines the app's SQLite schema as table and column name constants plus CREATE statements, and
 * opens the database through one shared SQLiteOpenHelper. On first creation, onCreate runs every
 * statement in SCRIPT_CREATE and then seeds status_bar, storange and monster with default rows.
 * alarm_config, register and userInfo start empty. DAOs get the helper through getInstance and use
 * the constants to build their queries.
 */
package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Reached through getInstance from the Dao base class. SQLiteOpenHelper decides between onCreate
 * and onUpgrade when a database is first requested.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	// Instância Atual
	private static DataBaseHelper mInstance = null;
	// Variáveis de nome e versão
	private static final String DATABASE_NAME = "dalnonex.db";
	
	/**
	 * SQLiteOpenHelper stores this number in the database file. When an existing file has a lower
	 * one, onUpgrade runs instead of onCreate. Because onUpgrade only logs, tables added to
	 * SCRIPT_CREATE reach only fresh installs.
	 */
	private static final int DATABASE_VERSION = 3;

	// Campos da barra de status
	public static final String TABLE_STATUS_BAR = "status_bar";
	public static final String COL_ML = "ml";
	/**
	 * Every table's key column is named _id, so all the COL_*_ID constants hold the same string.
	 */
	public static final String COL_STATUS_ID = "_id";
	/**
	 * The CREATE statements spell column names out literally instead of using the constants.
	 * Renaming a constant without editing its CREATE statement makes lookups name a column that
	 * does not exist.
	 */
	public static final String DDL_TABLE_STATUS_BAR = "CREATE TABLE [status_bar] " +
			"(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ml INTEGER NOT NULL)";

	// Campos de configuração do alarme
	public static final String TABLE_ALARM_CONFIG = "alarm_config";
	public static final String COL_SLEEP_HOUR = "sleep_hour";
	public static final String COL_WAKE_UP_HOUR = "wake_up_hour";
	public static final String COL_SLEEP_MIN = "sleep_min";
	public static final String COL_WAKE_UP_MIN = "wake_up_min";
	public static final String COL_INTERVAL_REMINDER_HOUR = "interval_reminder_hour";
	public static final String COL_INTERVAL_REMINDER_MIN = "interval_reminder_min";
	public static final String COL_ALARM_ACTIVE = "alarm_active";
	public static final String COL_ALARM_ID = "_id";

	/**
	 * Every column but _id is NOT NULL, so an insert leaving out any of the seven values fails.
	 */
	public static final String DDL_TABLE_ALARM_CONFIG = "CREATE TABLE [alarm_config] "
			+ "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, sleep_hour INTEGER NOT NULL," +
					"wake_up_hour INTEGER NOT NULL," +
					"sleep_min INTEGER NOT NULL," +
					"wake_up_min INTEGER NOT NULL," +
					"interval_reminder_hour INTEGER NOT NULL," +
					"interval_reminder_min INTEGER NOT NULL," +
					"alarm_active INTEGER NOT NULL)";

	// Campos do registro de agua
	public static final String TABLE_REGISTER_DRINK = "register";
	public static final String COL_VOL_ML = "volume";
	public static final String COL_DAY = "day";
	public static final String COL_MONTH = "month";
	public static final String COL_YEAR = "year";
	public static final String COL_DATE = "date";
	public static final String COL_HOUR = "hour";
	public static final String COL_ID = "_id";

	/**
	 * date and hour are free text and may be null, while day, month, year and volume are required
	 * integers.
	 */
	public static final String DDL_TABLE_REGISTER = "CREATE TABLE [register] "
			+ "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, date VARCHAR(255), " +
					"hour VARCHAR(255), day INTEGER NOT NULL,month INTEGER NOT NULL,volume INTEGER NOT NULL,year INTEGER NOT NULL)";
	
	
	// Campos da tabela Storange
	public static final String TABLE_STORANGE = "storange";
	public static final String COL_CURRENT_ML = "current_ml";
	public static final String COL_VOL_TOTAL_ML = "volume_total_ml";
	public static final String COL_STORANGE_ID = "_id";

	/**
	 * Holds current_ml and volume_total_ml; insertStorangeDefault seeds its single starting row.
	 */
	public static final String DDL_TABLE_STORANGE = "CREATE TABLE [storange] "
			+ "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, current_ml INTEGER NOT NULL," +
					" volume_total_ml INTEGER NOT NULL )";
	
	
	
	//Tabela Monstrer
	public static final String TABLE_MONSTER = "monster";
	public static final String COL_MONSTER_ID = "_id";
    public static final String COL_MONSTER_NAME = "name";
    public static final String COL_MONSTER_DESCRIPTION = "description";
    public static final String COL_MONSTER_ENABLE = "enable";
    public static final String COL_MONSTER_DEAD= "dead";
    public static final String COL_MONSTER_HIDRO_MAX="hidro_max";
    
    /**
     * Declared DOUBLE in the monster table, unlike the integer cust_ml.
     */
    public static final String COL_MONSTER_CUST_CASH="cust_cash";
   
    public static final String COL_MONSTER_CUST_ML = "cust_ml";
    
    public static final String COL_MONSTER_ACTIVE = "active";
    /**
     * The CREATE statement lists these columns in a different order than the constants.
     * ContentValues inserts go by name, so only the names must agree.
     */
    public static final String COL_MONSTER_HIDRO_STATUS = "hidro_status";
    
    
    //tabela de informações do usuário
    public static final String TABLE_USER_INFO ="userInfo";
	public static final String COL_INFO_ID ="_id";
    public static final String COL_GOAL = "goal";
    public static final String COL_WEIGHT= "weight";
    
    
    public static final String DDL_TABLE_MONSTER= "CREATE TABLE [monster] "
			+ "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, name VARCHAR(255), description TEXT, hidro_max INTEGER NOT NULL,"
			+ "cust_ml INTEGER NOT NULL,cust_cash DOUBLE NOT NULL,hidro_status INTEGER NOT NULL,enable INTEGER NOT NULL,dead INTEGER NOT NULL,active INTEGER NOT NULL\t)";
    
    /**
     * No default row is inserted for userInfo, so it is empty until something is saved there.
     */
    public static final String DDL_TABLE_USER_INFO = "CREATE TABLE [userInfo] "
    		+ "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, goal INTEGER NOT NULL, weight INTEGER NOT NULL)";
    		
				
	// Scripts para criação do banco de dados
	public static final String SCRIPT_CREATE[] = new String[] {
			DDL_TABLE_STATUS_BAR, DDL_TABLE_ALARM_CONFIG,
			DDL_TABLE_REGISTER,DDL_TABLE_STORANGE,DDL_TABLE_MONSTER,DDL_TABLE_USER_INFO
			 };

	// Inicia o Singleton
	public static DataBaseHelper getInstance(Context ctx) {
		// Evita vazamento de contexto de aplicações
		if (mInstance == null) {
			// The application context is kept rather than the caller's, so the singleton holds no
			// Activity. Later calls return the first instance whatever context they pass.
			mInstance =  new DataBaseHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Construtor acessado pelo singleton
	 */
	public DataBaseHelper(Context context) {

		// A null cursor factory gives the platform's default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// faz a criação de todos os objetos de banco de dados do array
		// SCRIPT_CREATE
		for (String create : SCRIPT_CREATE) {
			Log.i("DAO", create);
			// execSQL throws SQLException on a bad statement, which stops creation before any
			// seeding.
			db.execSQL(create);
		}
		Log.i("DAO", "Create database");
		
		// Seeding has to follow the loop, since each insert needs its table. It runs only here, so
		// a database created once is never reseeded.
		insertStatusDefault(db);	
		insertStorangeDefault(db);
		insertMonsterDefault(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs the two versions; the tables and data of an existing database stay as they
		// are.
		Log.i("DAO", "Upgrade database old version " + oldVersion
				+ " new version " + newVersion);

	}

	public void deleteDatabase(SQLiteDatabase db) {

		// Drops only status_bar; the other five tables remain.
		db.execSQL("DROP TABLE IF EXISTS status_bar");
		Log.i("DAO", "Delete  database");
	}

	public void insertStatusDefault(SQLiteDatabase db) {
		ContentValues statusDefaultValues = new ContentValues();

		// One starting row with ml = 100.
		statusDefaultValues.put(DataBaseHelper.COL_ML, 100);
		db.insert(DataBaseHelper.TABLE_STATUS_BAR, null, statusDefaultValues);
		Log.i("DAO", "Status default inserido");
		
	}

	public void insertStorangeDefault(SQLiteDatabase db) {
		ContentValues storangeDefaultValues = new ContentValues();

		// Starts with 2000 ml current and 15000 ml total.
		storangeDefaultValues.put(DataBaseHelper.COL_CURRENT_ML, 2000);
		storangeDefaultValues.put(DataBaseHelper.COL_VOL_TOTAL_ML, 15000);
		
		db.insert(DataBaseHelper.TABLE_STORANGE, null, storangeDefaultValues);
		Log.i("DAO", "Storange default inserido");
		
	}
	
	/**
	 * Builds five monster rows and inserts them in a fixed order. On a fresh table, AUTOINCREMENT
	 * therefore gives the water monster _id 1 and the milk monster _id 5. Only the water monster
	 * starts active and enabled. The other four start disabled, with cust_ml of 5000, 8000, 10000
	 * and 12000.
	 */
	public void insertMonsterDefault(SQLiteDatabase db) {
		Log.i("DAO", "Inter Monster");
		ContentValues monsterValues = new ContentValues();
		monsterValues.put(DataBaseHelper.COL_MONSTER_NAME, "Water Monster");
		monsterValues.put(DataBaseHelper.COL_MONSTER_DESCRIPTION, " ");
		monsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_MAX,2000);
		//deixa o status da hidratação no maximo
		monsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_STATUS,2000);
		// An int 0 here and 0.0 for the other monsters both end up as REAL values in the DOUBLE
		// column.
		monsterValues.put(DataBaseHelper.COL_MONSTER_CUST_CASH,0);
		monsterValues.put(DataBaseHelper.COL_MONSTER_CUST_ML,0);
		monsterValues.put(DataBaseHelper.COL_MONSTER_ACTIVE,1);
		monsterValues.put(DataBaseHelper.COL_MONSTER_ENABLE,1);
		monsterValues.put(DataBaseHelper.COL_MONSTER_DEAD,0);
		
		ContentValues teaMonsterValues = new ContentValues();
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_NAME, "Tea Monster");
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_DESCRIPTION, " ");
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_MAX,4000);
		//deixa o status da hidratação no maximo
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_STATUS,4000);
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_CASH,0.0);
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_ML,5000);
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_ACTIVE,0);
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_ENABLE,0);
		teaMonsterValues.put(DataBaseHelper.COL_MONSTER_DEAD,0);
		
		ContentValues coffeeMonsterValues = new ContentValues();
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_NAME, "Coffee Monster");
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_DESCRIPTION, " ");
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_MAX,5000);
		//deixa o status da hidratação no maximo
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_STATUS,5000);
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_CASH,0.0);
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_ML,8000);
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_ACTIVE,0);
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_ENABLE,0);
		coffeeMonsterValues.put(DataBaseHelper.COL_MONSTER_DEAD,0);
		
		ContentValues yogurtMonsterValues = new ContentValues();
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_NAME, "Yogurt Monster");
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_DESCRIPTION, " ");
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_MAX,7000);
		//deixa o status da hidratação no maximo
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_STATUS,7000);
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_CASH,0.0);
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_ML,10000);
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_ACTIVE,0);
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_ENABLE,0);
		yogurtMonsterValues.put(DataBaseHelper.COL_MONSTER_DEAD,0);
		
		ContentValues milkMonsterValues = new ContentValues();
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_NAME, "Milk Monster");
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_DESCRIPTION, " ");
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_MAX,8000);
		//deixa o status da hidratação no maximo
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_HIDRO_STATUS,8000);
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_CASH,0.0);
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_CUST_ML,12000);
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_ACTIVE,0);
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_ENABLE,0);
		milkMonsterValues.put(DataBaseHelper.COL_MONSTER_DEAD,0);
		
		
		// All five value sets are built before any insert. SQLiteDatabase.insert returns -1 on a
		// failed row instead of throwing, so that monster would be absent while onCreate carries
		// on.
		db.insert(DataBaseHelper.TABLE_MONSTER, null, monsterValues);
		Log.i("DAO", "water Monster inserido");
		db.insert(DataBaseHelper.TABLE_MONSTER, null, teaMonsterValues);
		Log.i("DAO", "tea Monster  inserido");
		db.insert(DataBaseHelper.TABLE_MONSTER, null, coffeeMonsterValues);
		Log.i("DAO", "coffee Monster  inserido");
		db.insert(DataBaseHelper.TABLE_MONSTER, null, yogurtMonsterValues);
		Log.i("DAO", "yogurt Monster  inserido");
		db.insert(DataBaseHelper.TABLE_MONSTER, null, milkMonsterValues);
		Log.i("DAO", "milk Monster  inserido");
		
	}

}
