/*
 * Holds one playing card: its suit, its number, the two drawable ids for its face and its back,
 * and a face-up flag that flip and setFaceup change. isNaipeOposto splits the suits into two pairs
 * for colour-style comparisons.
 */
package br.com.dalnonex.Util.Games;

public class Carta {
	public static final int CARTA_AS = 1;
	/**
	 * none marks a card without a suit; Baralho builds no none cards.
	 */
	public enum Naipe {none, copas, ouros, paus, espadas};
	
	/**
	 * Starts false in the constructor, so new cards show drawableFacedown until flipped.
	 */
	private boolean faceup;
	
	private int numero;
	private int drawableFaceup;
	private int drawableFacedown;
	private Naipe naipe;
	
	public Carta(Naipe n, int num, int drawableUp, int drawableDown){
		naipe = n;
		numero = num;
		drawableFaceup = drawableUp;
		drawableFacedown = drawableDown;
		faceup = false;
	}
	
	public void flip()
	{
		faceup = !faceup;
	}

	public boolean isFaceup() {
		return faceup;
	}

	public void setFaceup(boolean faceup) {
		this.faceup = faceup;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public Naipe getNaipe() {
		return naipe;
	}

	public void setNaipe(Naipe naipe) {
		this.naipe = naipe;
	}

	public int getDrawableFaceup() {
		return drawableFaceup;
	}

	public void setDrawableFaceup(int drawableFaceup) {
		this.drawableFaceup = drawableFaceup;
	}

	public int getDrawableFacedown() {
		return drawableFacedown;
	}

	public void setDrawableFacedown(int drawableFacedown) {
		this.drawableFacedown = drawableFacedown;
	}
	
	/**
	 * Returns true only when one suit is ouros or copas and the other is espadas or paus, for
	 * example copas against paus; a none suit on either side gives false.
	 */
	public boolean isNaipeOposto(Naipe naipeOpp){
		switch(naipe)
		{
		case ouros:
		case copas:
			switch(naipeOpp){
			case ouros:
			case copas: return false;
			case espadas:
			case paus: return true;
            default: return false;
			}
		case espadas:
		case paus:
			switch(naipeOpp){
			case paus:
			case espadas: return false;
			case ouros:
			case copas: return true;
            default: return false;
			}
		}
		return false;
	}
}
