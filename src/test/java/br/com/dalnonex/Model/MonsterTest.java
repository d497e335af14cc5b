/*
 * Checks DalnoNex's hydration percent: 2549 of a hidro_max of 5000 truncates to 50, and the dead
 * case, 2500 of a fixed 10000, gives 25.
 */
package br.com.dalnonex.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MonsterTest {

    // Living: percent of hidro_max, truncated; dead: percent of a fixed 10000.
    @Test
    public void hidroStatusPercent() {
        assertEquals(50, new DalnoNex(1, "w", " ", 5000, 0, 0, 2549, 1, 1, 0).getHidroStatusPercent());
        assertEquals(25, new DalnoNex(1, "w", " ", 5000, 0, 0, 2500, 1, 1, 1).getHidroStatusPercent());
    }
}
