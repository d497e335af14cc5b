/*
 * Abstract base for the monsters. It holds their attributes, a hydration value that never goes
 * below zero, and two AnimationDrawables: subclasses fill these in getFrameAnimation and
 * getFrameAction, and the start and stop methods here then drive them. Subclasses implement
 * dehydrate by choosing a rate from the hour helpers and writing the result back through
 * setHidroStatus. The active, enable and dead flags are ints read as booleans, where any non-zero
 * value counts as true.
 */
package br.com.dalnonex.Model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

/**
 * Classe abstrata para ser estendita para implemntar um monstro
 * 
 * */
public abstract class Monster {

	
	
	private int id;
	private String name;
	private String description;
	private int hidroMax;
	private int custMl;
	private double custCash;
	private int hidroStatus;
	private int active;
	private int enable;
	private int dead;
	/**
	 * The constructor does not set icon or floor, so both stay 0 until their setters are called.
	 */
	private int icon;
	private int floor;
	
	/**
	 * The constructor creates both drawables empty. They get frames only when getFrameAnimation or
	 * getFrameAction runs, so call those before the start methods.
	 */
	protected AnimationDrawable animation;
	protected AnimationDrawable action;

	
	public Monster(int id, String name, String description, int hidroMax,
			int custMl, double custCash, int hidroStatus, int active,
			int enable, int dead) {
		
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.hidroMax = hidroMax;
		this.custMl = custMl;
		this.custCash = custCash;
		this.hidroStatus = hidroStatus;
		this.active = active;
		this.enable = enable;
		this.dead = dead;
		this.animation = new AnimationDrawable();
		this.action = new AnimationDrawable();	
	}
	
	//Methods that use a AnimationDrawable of monster
	public void startAnimateAction(){
		action.start();
	}
	
	public void stopAnimateAction(){
		action.stop();
	}
	
	public void startAnimate(){
		animation.start();
	}
	
	public void stopAnimate(){
		animation.stop();
	}
	
	public boolean animationIsRunning() {
		return animation.isRunning();
	}
	
	public boolean actionIsRunning() {
		return action.isRunning();
	}
	
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getHidroMax() {
		return hidroMax;
	}
	
	public void setHidroMax(int hidroMax) {
		this.hidroMax = hidroMax;
	}
	
	public int getCustMl() {
		return custMl;
	}
	
	public void setCustMl(int custMl) {
		this.custMl = custMl;
	}
	
	public double getCustCash() {
		return custCash;
	}
	
	public void setCustCash(double custCash) {
		this.custCash = custCash;
	}
	
	public boolean isActive() {
		return active != 0;
	}
	
	public boolean isEnable() {
		return enable != 0;
	}
	
	public boolean isDead() {
		return dead != 0;
	}
	
	public void setActive(int active) {
		this.active = active;
	}
	
	public void setEnable(int enable) {
		this.enable = enable;
	}	
	
	public int getIcon() {
		return icon;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	/**
	 * Integer arithmetic truncates: hidroStatus 1499 with hidroMax 3000 gives 49. On a live
	 * monster, a hidroMax of 0 makes the division throw ArithmeticException. Nothing caps the
	 * result at 100.
	 */
	public int getHidroStatusPercent() {
		
		// a dead monster is measured against a fixed maximum of 10000
		if(isDead()) return (hidroStatus * 100) / 10000;
		else return (hidroStatus * 100) / hidroMax;
		
	}
	
	public int getHidroStatus(){
		return hidroStatus;
	}

	/**
	 * Any value at or below zero is stored as 0. There is no upper limit, so values above hidroMax
	 * are kept as given.
	 */
	public void setHidroStatus(int hidroStatus) {
		Log.i("Monster","set hidrostatus " + hidroStatus);
		if(hidroStatus > 0){
			this.hidroStatus = hidroStatus;
		} else {
			this.hidroStatus = 0;
		}
		
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}
	
	/**
	 * The four hour checks split 0 to 23 into ranges that do not overlap (0–5, 6–11, 12–17 and
	 * 18–23), so any valid hour matches exactly one. The matching check also writes a log line.
	 */
	public boolean isMorning(int hour){
		if ((hour >= 6 && hour < 12)) { 
			Log.i("Monster", "is morning " + hour);
			return true;
		}else{
			return false;
		}		
	}
	
	public boolean isAfternoon(int hour){
		if ((hour >= 12 && hour < 18)) { 
			Log.i("Monster", "is afternoon " + hour);
			return true;
		}else{
			return false;
		}		
	}
	
	public boolean isNight(int hour){
		if ((hour >= 18 && hour < 24)) { 
			Log.i("Monster", "is night " + hour);
			return true;
		}else{
			return false;
		}		
	}
	
	public boolean isMidnight(int hour){
		if ((hour >= 0 && hour < 6)) { 
			Log.i("Monster", "is midnight " + hour);
			return true;
		}else{
			return false;
		}		
	}
	
	/**
	 * Leaves out icon and floor.
	 */
	@Override
	public String toString() {
		return "Monster{" + "id=" + id + ", name='" + name + '\''
				+ ", description='" + description + '\'' + ", hidroMax="
				+ hidroMax + ", custMl=" + custMl + ", custCash=" + custCash
				+ ", hidroStatus=" + hidroStatus + ", active=" + active
				+ ", dead=" + dead + ", enable=" + enable + '}';
	}

	/**
	 * Metodos que são responsaveis por atualizar a hidratação
	 */
	public abstract int dehydrate(int status);
	
	/**
	 * Metodos que são responsaveis por retornar o som do monstro
	 */
	public abstract int getSound();
	
	/**
	 * Metodos que são responsaveis por retornar o frame de animação do monstro
	 */
	public abstract AnimationDrawable getFrameAnimation(Context ctx);
	
	
	/**
	 * Metodos que são responsaveis por retornar o frame de ação do monstro
	 */
	public abstract AnimationDrawable getFrameAction(Context ctx);	
	
}
