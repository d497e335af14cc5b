/*
 * Supplies the yogurt monster's looping idle and action animations, its sound resource and its
 * time-of-day dehydration rule on top of Monster. dehydrate reads the current hour and subtracts a
 * share of getHidroMax() chosen by period. It then stores the result through setHidroStatus before
 * returning it, so the caller receives the value already saved on the object.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import br.com.dalnonex.R;

import java.util.Calendar;

public class YogurtMonster extends Monster {

    public YogurtMonster(int id, String name, String description, int hidroMax, int custMl, double custCash, int hidroStatus, int active, int enable,int dead){
        super(id, name, description, hidroMax, custMl, custCash, hidroStatus, active, enable,dead);
    }

    /**
     * Frames run 1, 2, 3, 3, 2, 1 at 300 ms each and loop, a back-and-forth cycle of 1.8 seconds
     * on the inherited animation drawable.
     */
    @Override
    public AnimationDrawable getFrameAnimation(Context ctx) {
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_1), 300);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_2), 300);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_3), 300);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_3), 300);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_2), 300);
        animation.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_monster_1), 300);
        animation.setOneShot(false);
        return animation;
    }

    /**
     * Three 200 ms frames loop on the inherited action drawable, a 600 ms cycle.
     */
    @Override
    public AnimationDrawable getFrameAction(Context ctx) {
        action.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_love_1),200);
        action.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_love_2),200);
        action.addFrame(ctx.getResources().getDrawable(R.drawable.yogurt_love_3), 200);
        action.setOneShot(false);
        return action;
    }


    /**
     * Afternoon removes 1.5% of the maximum, morning and night 1%, midnight 0.5%. With hidroMax
     * 2000 in the afternoon, 500 becomes 500 - 30 = 470, and the int cast drops any fraction. If
     * no period matches, status is stored unchanged, and no lower bound is applied here.
     */
    @Override
    public int dehydrate(int status){
        Calendar cal = Calendar.getInstance();
        int hourNow =  cal.get(Calendar.HOUR_OF_DAY);

        // Umidade do monstro diminui conforme o periodo do dia
        if(isMorning(hourNow)){
            status = (int) (status - (0.01 * getHidroMax()));

        }else if(isAfternoon(hourNow)) {
            status = (int) (status - (0.015 * getHidroMax()));
        } else if(isNight(hourNow)){
            status = (int) (status - (0.01 * getHidroMax()));

        }else if(isMidnight(hourNow)){
            status = (int) (status - (0.005 * getHidroMax()));

        }
        setHidroStatus(status);
        return status;
    }

    @Override
    public int getSound() {
        return R.raw.yogurt_sound;
    }


}
