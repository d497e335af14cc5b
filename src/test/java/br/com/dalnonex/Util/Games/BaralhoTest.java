/*
 * Checks the card deck: a draw shrinks the 52-card deck, cards can be put back, and two shuffles
 * of the full deck give different orders.
 */
package br.com.dalnonex.Util.Games;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class BaralhoTest {

    // cavar(3) takes three of the 52 cards; shuffling the same cards again changes the draw order.
    @Test
    public void drawsWhatIsAskedInShuffledOrder() {
        Baralho baralho = new Baralho();
        List<Carta> tres = baralho.cavar(3);
        assertEquals(3, tres.size());
        assertEquals(49, baralho.size());
        // Puts the three cards back so that all 52 are in the deck before the shuffle.
        for (Carta carta : tres) baralho.descavar(carta);

        baralho.embaralhar();
        List<Carta> primeira = new ArrayList<Carta>();
        while (!baralho.empty()) primeira.add(baralho.cavar());
        for (Carta carta : primeira) baralho.descavar(carta);
        baralho.embaralhar();
        List<Carta> segunda = baralho.cavar(52);
        assertEquals(52, segunda.size());
        // Both lists hold all 52 cards, so only their order can differ.
        assertNotEquals(primeira, segunda);
    }
}
