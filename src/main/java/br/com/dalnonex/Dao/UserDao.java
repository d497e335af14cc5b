package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.dalnonex.Model.UserInfo;

/**
 * Data access for the userInfo table, which holds the user's weight in kilograms and their goal.
 */
public class UserDao extends Dao {

/*===============================================================APP WATER MONSTER===========================================================
    SALVAR PREFERENCIAS DO USUARIO NO DATABASE
  ================================================================================================================================================*/

    public UserDao(Context pContext) {
        super(pContext);
    }

    /**
     * Salva as preferências do usuário do app
     * @param userWeight peso do usuário - KG
     * @param userObjective objetivo do usuário
     */
    public void saveUserInfo(int userWeight, int userObjective){
        Log.i("UserDAO", "saveUserInfo: peso " + userWeight + " objetivo " + userObjective);
        open();
        ContentValues userInfo = new ContentValues();
        userInfo.put("weight", userWeight);
        userInfo.put("goal", userObjective);
        // Adds a new row each time it is called. Readers of this table only ever use the first
        // row, so later inserts are not seen by them.
        dataBase.insert("userInfo", null, userInfo);// insere no banco de dados
        close();
    }

/*===============================================================APP WATER MONSTER===========================================================
    CONSULTAR INFORMAÇOES DO USUARIO LOCALIZADAS NO DATABASE
  ================================================================================================================================================*/

    /**
     * Consulta as informações do usuário localizadas no database
     * @return Objeto UserInfo, contendo o peso e objetivo do usuário
     */
    public UserInfo getUserInfo(){
        UserInfo userInfo = null;
        open();
        String[] colum = new String[]{"weight", "goal"};
        // No selection or ordering is given, so only the first returned row becomes the UserInfo.
        Cursor c = dataBase.query("userInfo", colum, null, null, null, null, null);
        if(c == null){
            Log.i("UserDAO", "status nulo");
        }else{
            // An empty table leaves userInfo null, and null is what the method returns.
            if(c.moveToFirst()){
                int weight = c.getInt(c.getColumnIndex("weight"));
                int goal = c.getInt(c.getColumnIndex("goal"));
                userInfo = new UserInfo(weight, goal);
                Log.i("UserDAO", "userInfo: " + userInfo);
                c.close();
                close();
            }else{
                Log.i("UserDAO", "cursor nulo");
                c.close();
                close();
            }
        }

        return userInfo;
    }
/*===============================================================APP WATER MONSTER===========================================================
    ATUALIZAR INFORMAÇÕES DO USUARIO LOCALIZADOS NO DATABASE
  ================================================================================================================================================*/

    /**
     * Atualiza as preferências do usuário
     * @param userWeight novo peso do usuário
     * @param userObjective novo objetivo do usuário
     */
    public void updateUserInfo(int userWeight, int userObjective){
        Log.i("UserDAO", "updateUserInfo: peso " + userWeight + " objetivo " + userObjective);
        open();
        ContentValues userInfo = new ContentValues();
        userInfo.put("weight", userWeight);
        userInfo.put("goal", userObjective);
        // A null where clause overwrites weight and goal on every row, which keeps the first-row
        // readers consistent.
        dataBase.update("userInfo", userInfo, null, null); // altera as informações do usuário
        close();
    }

    /**
     * Consulta o objetivo do usuario
     * @return objetivo do usuário
     */
    public String getUserGoal(){
        String userGoal = null;
        open();
        String[] colum = new String[]{"goal"};
        Cursor c = dataBase.query("userInfo", colum, null, null, null, null, null);
        if(c == null){
            Log.i("UserDAO", "status nulo");
        }else{
            if(c.moveToFirst()){
                // The goal is stored as an integer and returned as its decimal text. For example,
                // 2500 becomes "2500". The result is null when the table is empty.
                userGoal = String.valueOf(c.getInt(c.getColumnIndex("goal")));
                Log.i("UserDAO", "userInfo: " + userGoal);
                c.close();
                close();
            }else{
                Log.i("UserDAO", "cursor nulo");
                c.close();
                close();
            }
        }

        return userGoal;
    }
}
