/*
 * Water-themed Monster. It defines its idle and action frames and its sound, and it applies the
 * same hour-based dehydration rates as the other monsters in this package.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import br.com.dalnonex.R;

import java.util.Calendar;

public class DalnoNex extends Monster {

	
	public DalnoNex(int id, String name, String description,
			int hidroMax, int custMl, double custCash, int status,
			int active, int enable, int dead) {
		super(id, name, description, hidroMax, custMl, custCash, status,
				active, enable, dead);	
	}
	
	/**
	 * Six 300 ms water frames run 1 to 3 and back, in a loop. Nothing clears the drawable first,
	 * so each call adds the frames again.
	 */
	@Override
	public AnimationDrawable getFrameAnimation(Context ctx){
		
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_1), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_3), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_2), 300);
		this.animation.addFrame(ctx.getResources().getDrawable(R.drawable.watter_frame_1), 300);
		this.animation.setOneShot(false);
		
		return this.animation;		
	}
	
	/**
	 * Two 100 ms frames loop for a 200 ms cycle.
	 */
	@Override
	public AnimationDrawable getFrameAction(Context ctx){
		
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.watter_laugth_1), 100);
		this.action.addFrame(ctx.getResources().getDrawable(R.drawable.watter_laugth_2), 100);	
		this.action.setOneShot(false);
		return this.action;
	}

	/**
	 * With hidroMax 3000, each call removes 30 in the morning and at night, 45 in the afternoon
	 * and 15 between 0 and 5 o'clock.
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
		
		// Negative results are stored as 0 but returned as computed.
		setHidroStatus(status);
		return status;
	}
	
	@Override
	public int getSound() {
		
		return R.raw.water_sound;
	}
		
}//end class
