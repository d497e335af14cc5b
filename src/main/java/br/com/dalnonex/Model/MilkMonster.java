/*
 * Milk variant of Monster. It loads its own idle frames and a five-frame action, returns its sound
 * resource, and dehydrates by an hour-dependent fraction of hidroMax. The fraction is written back
 * through setHidroStatus.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import br.com.dalnonex.R;

import java.util.Calendar;

public class MilkMonster extends Monster {

	public MilkMonster(int id, String name, String description,
			int hidroMax, int custMl, double custCash, int hidroStatus,
			int active, int enable, int dead) {
		super(id, name, description, hidroMax, custMl, custCash, hidroStatus,
				active, enable,dead);
	}

	/**
	 * Frames 1,2,3,3,2,1 at 300 ms loop. They are appended to the shared animation field each time
	 * the method is called.
	 */
	@Override
	public AnimationDrawable getFrameAnimation(Context ctx) {
		
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_1), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.milk_monster_1), 300);
		this.animation.setOneShot(false);
		
		return this.animation;		
	}
	
	/**
	 * Five 100 ms frames (ring 1,2,3,3,2) make a 500 ms loop. Like the idle list, this list grows
	 * with every call.
	 */
	@Override
	public AnimationDrawable getFrameAction(Context ctx){
		
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.milk_ring_1), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.milk_ring_2), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.milk_ring_3), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.milk_ring_3), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.milk_ring_2), 100);
		this.action.setOneShot(false);
		
		return this.action;
	}

	/**
	 * Example with hidroMax 2000 and an hour between 0 and 5: the step is 2000 * 0.005 = 10, so a
	 * status of 5 becomes -5. setHidroStatus stores 0, yet -5 is returned.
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
		
		setHidroStatus(status);
		return status;
	}
	
	@Override
	public int getSound() {
		return R.raw.milk_sound;
	}
	
}
