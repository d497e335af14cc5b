package br.com.dalnonex.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import br.com.dalnonex.Model.Storange;

/**
 * Data access for the single-row "storange" table, which holds the current and total water volumes
 * in millilitres.
 */
public class StorangeDao extends Dao {

/*==============================================================APP WATER MONSTER====================================================================
    CONSULTAR O VOLUME ATUAL GUARDADO NO DATABASE
  ==================================================================================================================================================*/
    public StorangeDao(Context pContext) {
        super(pContext);
    }

    /**
     *Retorna as informações guardadas na tabela storange
     * @return Objeto Storange, contendo as informações do volume atual e total
     */
    public Storange getStorange(){
        Storange storange = null;
        open();
        String[] colum = new String[]{"current_ml", "volume_total_ml"};
        // No selection or ordering is given, so only the first row the query returns is read.
        // Other rows are ignored.
        Cursor c = dataBase.query("storange", colum, null, null, null, null, null);
        if(c == null){
            Log.i("StorangeDAO", "volume total nulo");
        }else{
            // If the table has no rows, nothing is built and the method returns null. Callers must
            // handle that.
            if(c.moveToFirst()){
                Log.i("StorangeDAO", "move to first");
                storange = new Storange();
                storange.setCurrentVol(c.getInt(c.getColumnIndex("current_ml")));
                storange.setVolumeTotal(c.getInt(c.getColumnIndex("volume_total_ml")));
                c.close();
                close();
            }else{
                Log.i("StorangeDAO", "cursor nulo");
                c.close();
                close();
            }
        }
        // Null when the table is empty, otherwise both volumes taken from the first row.
        return storange;
    }

    /**
     * Retorna o atual volume do recipiente de agua
     * @return atual volume do recipiente de agua
     */
    public int getStorangeVol(){
        int currentVol = 0;
        open();
        String[] colum = new String[]{"current_ml"};
        // Only the first row is read. An empty table leaves the result at 0.
        Cursor c = dataBase.query("storange", colum, null, null, null, null, null);
        if(c == null){
            Log.i("StorangeDAO", "volume atual nulo");
        }else{
            if(c.moveToFirst()){
                Log.i("StorangeDAO", "move to first");
                currentVol = c.getInt(c.getColumnIndex("current_ml"));
                Log.i("StorangeDAO", "volume total: " + currentVol);
                c.close();
                close();
            }else{
                Log.i("StorangeDAO", "cursor nulo");
                c.close();
                close();
            }
        }

        // Returns 0 both for an empty table and for a stored zero, so the two cases cannot be told
        // apart here.
        return currentVol;
    }

    /**
     * Retorna o volume total do recipiente de agua
     * @return o volume total do recipiente de agua
     */
    public int getStorangeTotalVol(){
        int totalVol = 0;
        open();
        String[] colum = new String[]{"volume_total_ml"};
        // Only the first row is read. An empty table yields 0, the same as a stored zero.
        Cursor c = dataBase.query("storange", colum, null, null, null, null, null);
        if(c == null){
            Log.i("StorangeDAO", "volume total nulo");
        }else{
            if(c.moveToFirst()){
                Log.i("StorangeDAO", "move to first");
                totalVol = c.getInt(c.getColumnIndex("volume_total_ml"));
                Log.i("StorangeDAO", "volume total: " + totalVol);
                c.close();
                close();
            }else{
                Log.i("StorangeDAO", "cursor nulo");
                c.close();
                close();
            }
        }
        return totalVol;
    }
/*=====================================================APP WATER MONSTER===================================================================
    INSERIR VALORES NO DATABASE
 ==========================================================================================================================================*/

    /**
     * Insere no atual volume do recipiente de agua
     * @param newVol novo volume
     */
    public void insertStorange(int newVol){
        open();
        ContentValues values = new ContentValues();
        values.put("current_ml", newVol);
        // Only current_ml is set, so volume_total_ml in the new row takes whatever the table
        // schema gives it.
        dataBase.insert("storange", null, values);// insere no banco de dados
        close();
        Log.i("StorangeDAO", "storange inserido: " + newVol);
    }

/*===========================================================APP WATER MONSTER============================================================
    ATUALIZAR VALORES LOCALIZADOS NO DATABASE
  =======================================================================================================================================*/

    /**
     * Atualiza o volume atual guardado no database
     * @param newVol volume atualizado
     */
    public void updateStorange(int newVol){
        open();
        ContentValues values = new ContentValues();
        values.put("current_ml", newVol);
        // A null where clause updates every row, keeping all rows at the same current volume.
        dataBase.update("storange", values, null, null); // altera o volume da reserva
        close();
        Log.i("StorangeDAO", "storange atualizado: " + newVol);
    }

    /**
     * Atualiza o volume total guardado no database
     * @param currentValue volume atualizado
     */
    public void updateTotalStorange(int currentValue){
        open();
        ContentValues values = new ContentValues();
        // The stored total is the given value plus 5000 mL. For example, 2000 is stored as 7000.
        int increaseValue = currentValue + 5000;
        values.put("volume_total_ml", increaseValue);
        // A null where clause rewrites volume_total_ml on every row.
        dataBase.update("storange", values, null, null); // altera o volume da reserva
        close();
        Log.i("StorangeDAO", "Volume Total storange atualizado: " + increaseValue);
    }
}
