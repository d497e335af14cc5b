/*
 * Tea variant of Monster. It builds its idle and blowing frame lists, names its sound resource,
 * and dehydrates at rates picked by the current hour.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import br.com.dalnonex.R;

import java.util.Calendar;

public class TeaMonster extends Monster {


	public TeaMonster(int id, String name, String description,
			int hidroMax, int custMl, double custCash, int hidroStatus,
			int active, int enable, int dead) {
		super(id, name, description, hidroMax, custMl, custCash, hidroStatus,
				active, enable, dead);
	}

	/**
	 * Six 300 ms frames, from 1 to 3 and back, loop for 1800 ms. Each call appends another six to
	 * the same drawable.
	 */
	@Override
	public AnimationDrawable getFrameAnimation(Context ctx) {
		
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_1), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.tea_monster_1), 300);
		this.animation.setOneShot(false);
		
		return this.animation;		
	}
	
	/**
	 * Three 100 ms frames loop for a 300 ms cycle.
	 */
	@Override
	public AnimationDrawable getFrameAction(Context ctx){
		
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.tea_blow_1), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.tea_blow_2), 100);	
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.tea_blow_3), 100);	
		this.action.setOneShot(false);
		return this.action;
	}
	
	/**
	 * With hidroMax 1500 in the afternoon, 100 - 22.5 = 77.5, which the int narrowing truncates to
	 * 77.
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
		
		// A result below zero is stored as 0, but the negative number is still returned.
		setHidroStatus(status);
		return status;
	}
	
	@Override
	public int getSound() {
		
		return R.raw.tea_sound;
	}


	
	

	
}
