/*
 * Plain holder for an id, a current volume and a total volume. The implicit constructor leaves all
 * three at 0, and no setter checks how the two volumes relate.
 */
package br.com.dalnonex.Model;

public class Storange {
	private int id;
	private int currentVol;
	private int volumeTotal;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCurrentVol() {
		return currentVol;
	}

	public void setCurrentVol(int currentVol) {
		this.currentVol = currentVol;
	}

	public int getVolumeTotal() {
		return volumeTotal;
	}

	public void setVolumeTotal(int volumeTotal) {
		this.volumeTotal = volumeTotal;
	}
	
	
}
