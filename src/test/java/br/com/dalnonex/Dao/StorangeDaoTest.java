/*
 * Robolectric test that keeps StorangeDao's capacity and volume apart: a volume of 3000 is saved
 * first, so the check after the capacity update shows whether it was touched.
 */
package br.com.dalnonex.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StorangeDaoTest {

    // The capacity becomes the value given plus 5000; the current volume is left alone.
    @Test
    public void updateTotalStorangeAdds5000() {
        StorangeDao storange = new StorangeDao(RuntimeEnvironment.getApplication());
        storange.updateStorange(3000);
        storange.updateTotalStorange(7000);
        assertEquals(12000, storange.getStorangeTotalVol());
        assertEquals(3000, storange.getStorangeVol());
    }
}
