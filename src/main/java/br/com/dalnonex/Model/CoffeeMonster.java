/*
 * Coffee variant of Monster. It supplies its own idle and action frame lists and its sound
 * resource. Its dehydration step lowers hydration by a share of hidroMax that depends on the
 * current hour.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import br.com.dalnonex.R;

import java.util.Calendar;

public class CoffeeMonster extends Monster {

	public CoffeeMonster(int id, String name, String description,
			int hidroMax, int custMl, double custCash, int hidroStatus,
			int active, int enable, int dead) {
		super(id, name, description, hidroMax, custMl, custCash, hidroStatus,
				active, enable, dead);
	}

	/**
	 * Appends six frames to the inherited drawable on every call, so a second call on the same
	 * object doubles the list. The order 1,2,3,3,2,1 at 300 ms each makes an 1800 ms cycle, which
	 * repeats because one-shot is off.
	 */
	@Override
	public AnimationDrawable getFrameAnimation(Context ctx) {
		
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_1), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_monster_1), 300);
		this.animation.setOneShot(false);
		
		return this.animation;		
	}
	
	@Override
	public AnimationDrawable getFrameAction(Context ctx){
		
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_tongue_1), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.coffee_tongue_2), 100);	
		this.action.setOneShot(false);
		return this.action;
	}

	/**
	 * The compound -= narrows the double back to int by truncating: with hidroMax 2500 in the
	 * afternoon, 1000 - 37.5 becomes 962. HOUR_OF_DAY is 0 to 23, so exactly one branch runs.
	 */
	@Override
	public int dehydrate(int status) {
		
		int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		if (isMorning(hourNow)) {
			status -= getHidroMax()*0.01;
		} else if (isAfternoon(hourNow)) {
			status -= getHidroMax()*0.015;
		} else if (isNight(hourNow)) {
			status -= getHidroMax()*0.01;
		} else if (isMidnight(hourNow)) {
			status -= getHidroMax()*0.005;
		}
		
		// The stored value is never below 0, but the method returns the unclamped value, which can
		// be negative.
		setHidroStatus(status);
		return status;
	}
	
	@Override
	public int getSound() {
		
		return R.raw.cofee_sound;
	}
	
}
