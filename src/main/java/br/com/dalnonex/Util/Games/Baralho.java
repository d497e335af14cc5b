/*
 * Builds a 52-card deck and tracks it as a pile of cards still to draw plus a set of cards already
 * drawn. The constructor makes 13 cards for each suit except none, in suit-then-number order, and
 * gives each one its face image from getCartaDrawable and a shared back image. embaralhar reorders
 * only the cards still in the pile. cavar takes cards from the front of the pile and moves them
 * into the drawn set, and descavar moves a card back to the pile. Because the pile keeps insertion
 * order, the front is always the next card drawn.
 */
package br.com.dalnonex.Util.Games;

import br.com.dalnonex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * A deck held as two sets: cards still to draw, kept in draw order, and cards already drawn.
 * Carta does not override equals or hashCode, so membership is by object identity.
 */
public class Baralho {
	
	/**
	 * Draw pile; its iteration order is the draw order, so the first element is the top card.
	 */
	private Set<Carta> cartas;
	/**
	 * Cards already drawn; order is not kept here, so descavar cannot restore a card's old
	 * position.
	 */
	private Set<Carta> cartasOut;
	
	public Baralho(){
		cartas = new LinkedHashSet<Carta>();
		cartasOut = new HashSet<Carta>();
		// Naipe has five values and none is skipped, so the deck gets 4 × 13 = 52 cards.
		for(Carta.Naipe naipe : Carta.Naipe.values()){
			if(naipe.equals(Carta.Naipe.none)){
				continue;
			}
			for(int j = 1; j <= 13; j++)
			{
				// The Carta constructor starts every card face down, and all cards share the same
				// back drawable.
				cartas.add(new Carta(naipe, j, getCartaDrawable(naipe, j),
                        R.drawable.carta_fundo));
			}
		}
	}
	
	public void embaralhar()
	{
		// Each call seeds a fresh Random from the clock, so successive shuffles differ.
		long seed = System.nanoTime();
		List<Carta> cartasAux = new ArrayList<Carta>(cartas);

	    // The draw pile keeps insertion order, so the shuffled list becomes the draw order.
	    Collections.shuffle(cartasAux, new Random(seed));
	    
	    // Clearing and re-adding rebuilds the insertion order from the shuffled list; drawn cards
	    // in cartasOut are not touched and stay out of the pile.
	    cartas.clear();
	    cartas.addAll(cartasAux);
	}
	
	public Carta cavar()
	{
		Carta carta = null;
		Iterator<Carta> iterator = cartas.iterator();
		// On an empty pile nothing moves and the method returns null.
		if(iterator.hasNext())
		{
			carta = iterator.next();
			cartasOut.add(carta);
			// The removal comes after the iterator is last used, so the set is not changed while
			// it is being iterated.
			cartas.remove(carta);
		}
		
		return carta;
	}
	
	/**
	 * Draws qnt cards; fewer come back if the deck runs out, and an empty deck yields an empty
	 * list.
	 */
	public List<Carta> cavar(int qnt){
		int i = 0;
		List<Carta> retorno = new ArrayList<Carta>();
		// Each card is taken from the front of the pile, so with 2 cards left and qnt 3 the loop
		// ends after returning those 2.
		for (Iterator<Carta> iterator = cartas.iterator(); iterator.hasNext();)
		{
			Carta carta = iterator.next();
			retorno.add(carta);
			cartasOut.add(carta);
			// iterator.remove is needed because the set is modified while the loop is still
			// iterating; cartas.remove here would make the next call to next fail.
			iterator.remove();
			i++;
			if(i >= qnt)
			{
				break;
			}
		}
		return retorno;
	}
	
	/**
	 * A returned card goes to the end of the pile and is drawn last unless embaralhar runs; if it
	 * is already in the pile, LinkedHashSet keeps its current position.
	 */
	public void descavar(Carta carta){
		cartas.add(carta);
		if(cartasOut.contains(carta)){
			cartasOut.remove(carta);
		}
	}
	
	public boolean empty()
	{
		// Counts only undrawn cards; cards in cartasOut are ignored.
		return cartas.isEmpty();
	}
	
	public int size()
	{
		return cartas.size();
	}

    // An out-of-range numero falls through to the next suit's switch, ending at the joker.
    private int getCartaDrawable(Carta.Naipe naipe, int numero){
        // Maps a suit and number to its face image, for example copas and 5 gives carta_5_copas;
        // none goes straight to the joker image.
        switch(naipe){
            case copas:
                switch(numero){
                    case 1: return R.drawable.carta_1_copas;
                    case 2: return R.drawable.carta_2_copas;
                    case 3: return R.drawable.carta_3_copas;
                    case 4: return R.drawable.carta_4_copas;
                    case 5: return R.drawable.carta_5_copas;
                    case 6: return R.drawable.carta_6_copas;
                    case 7: return R.drawable.carta_7_copas;
                    case 8: return R.drawable.carta_8_copas;
                    case 9: return R.drawable.carta_9_copas;
                    case 10: return R.drawable.carta_10_copas;
                    case 11: return R.drawable.carta_11_copas;
                    case 12: return R.drawable.carta_12_copas;
                    case 13: return R.drawable.carta_13_copas;
                }
            case ouros:
                switch(numero){
                    case 1: return R.drawable.carta_1_ouros;
                    case 2: return R.drawable.carta_2_ouros;
                    case 3: return R.drawable.carta_3_ouros;
                    case 4: return R.drawable.carta_4_ouros;
                    case 5: return R.drawable.carta_5_ouros;
                    case 6: return R.drawable.carta_6_ouros;
                    case 7: return R.drawable.carta_7_ouros;
                    case 8: return R.drawable.carta_8_ouros;
                    case 9: return R.drawable.carta_9_ouros;
                    case 10: return R.drawable.carta_10_ouros;
                    case 11: return R.drawable.carta_11_ouros;
                    case 12: return R.drawable.carta_12_ouros;
                    case 13: return R.drawable.carta_13_ouros;
                }
            case paus:
                switch(numero){
                    case 1: return R.drawable.carta_1_paus;
                    case 2: return R.drawable.carta_2_paus;
                    case 3: return R.drawable.carta_3_paus;
                    case 4: return R.drawable.carta_4_paus;
                    case 5: return R.drawable.carta_5_paus;
                    case 6: return R.drawable.carta_6_paus;
                    case 7: return R.drawable.carta_7_paus;
                    case 8: return R.drawable.carta_8_paus;
                    case 9: return R.drawable.carta_9_paus;
                    case 10: return R.drawable.carta_10_paus;
                    case 11: return R.drawable.carta_11_paus;
                    case 12: return R.drawable.carta_12_paus;
                    case 13: return R.drawable.carta_13_paus;
                }
            case espadas:
                switch(numero){
                    case 1: return R.drawable.carta_1_espadas;
                    case 2: return R.drawable.carta_2_espadas;
                    case 3: return R.drawable.carta_3_espadas;
                    case 4: return R.drawable.carta_4_espadas;
                    case 5: return R.drawable.carta_5_espadas;
                    case 6: return R.drawable.carta_6_espadas;
                    case 7: return R.drawable.carta_7_espadas;
                    case 8: return R.drawable.carta_8_espadas;
                    case 9: return R.drawable.carta_9_espadas;
                    case 10: return R.drawable.carta_10_espadas;
                    case 11: return R.drawable.carta_11_espadas;
                    case 12: return R.drawable.carta_12_espadas;
                    case 13: return R.drawable.carta_13_espadas;
                }
            default:
                return R.drawable.carta_joker;
        }
    }
}
