/*
 * Plain holder for weight and goalMl, both set by the constructor and both printed by toString().
 */
package br.com.dalnonex.Model;

	public class UserInfo {

	private int weight;
	private int goalMl;

	public UserInfo(int weight, int goalMl) {
		this.weight = weight;
		this.goalMl = goalMl;
	}
	
	public int getWeight() {
		return weight;
	}
	
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	public int getGoalMl() {
		return goalMl;
	}
	
	public void setGoalMl(int goalMl) {
		this.goalMl = goalMl;
	}
	
	@Override
	public String toString() {
		return "UserInfo{" + "weight=" + weight + ", goalMl=" + goalMl + '}';
	}
}
