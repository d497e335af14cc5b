/*
 * Holds one card's image value and numPar, with two flags that the constructor starts as false:
 * whether a match was found and whether the card is flipped. After construction, only the setters
 * change any of these four fields.
 */
package br.com.dalnonex.Model;

public class Card {
	
	private int image;
	private int numPar;
	private boolean findedMach;
	private boolean isFlip;
	
	

	public Card(int image, int numPar) {
		this.image = image;
		this.numPar = numPar;
		this.findedMach = false;
		this.isFlip = false;
	}
	
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public int getNumPar() {
		return numPar;
	}
	public void setNumPar(int numPar) {
		this.numPar = numPar;
	}
	public boolean isFindedMach() {
		return findedMach;
	}
	public void setFindedMach(boolean findedMach) {
		this.findedMach = findedMach;
	}

	public boolean isFlip() {
		return isFlip;
	}

	public void setFlip(boolean isFlip) {
		this.isFlip = isFlip;
	}	
}
