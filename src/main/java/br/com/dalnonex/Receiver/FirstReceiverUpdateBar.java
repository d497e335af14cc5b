/*
 * Runs one dehydration tick. It reads the stored status, lowers it through the monster singleton
 * unless the monster is dead, clamps it at 0 and saves it. It then broadcasts the HIDRATAR action
 * to hand control to the next receiver.
 */
package br.com.dalnonex.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.Model.Monster;
import br.com.dalnonex.Model.MonsterSingleton;

import java.util.Calendar;

public class FirstReceiverUpdateBar extends BroadcastReceiver {

    /**
     * Static, so one DAO, built lazily from the first Context received, is reused by every
     * receiver instance in the process.
     */
    private static MonsterDao monsterDao = null;
    Intent filterIntent;
    private Monster monster;

    @Override
    public void onReceive(Context ctx, Intent intent)  {
        Log.i("FirstReceiver", "Chamado do receiver");
         if(monsterDao == null) {
             Log.i("FirstReceiver", "status nullo");
             monsterDao = new MonsterDao(ctx);
         }

        // A negative stored status skips the whole tick, including the follow-up broadcast.
        if(monsterDao.getStatus() >= 0){
            int status = atualizarStatus(monsterDao.getStatus(), ctx);
            if(status < 0 ){
                status = 0;
            }
            monsterDao.updateStatus(status);
            Log.i("FirstReceiver", "Horario " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

            callSecondBroadReceiver(ctx);
        }
    }

    private void callSecondBroadReceiver(Context ctx) {
        filterIntent = new Intent("br.com.dalnonex.HIDRATAR");
        Log.i("FirstReceiver", "Chamado do second receiver");
        ctx.sendBroadcast(filterIntent);
    }

    /**
     * A dead monster gets the status back exactly as given, so no loss is applied.
     */
    public int atualizarStatus(int status_,Context ctx){
        monster = MonsterSingleton.getInstance(ctx);
        int status = status_;

        if(!monster.isDead()) {
            status = monster.dehydrate(status_);
        }
        return status;

    }
}
