/*
 * Robolectric test of RegisterDao's totals over five saved drinks, read back by date, by month of
 * a year and by day.
 */
package br.com.dalnonex.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisterDaoTest {

    // Sums by date, by month of one year only, and null for a date or day without drinks.
    @Test
    public void totalsByDateMonthAndDay() {
        RegisterDao register = new RegisterDao(RuntimeEnvironment.getApplication());
        // save takes the date, the time and the ml, then the day, month and year.
        register.save("2015-04-02", "08:00", 300, 2, 4, 2015);
        register.save("2015-04-02", "09:00", 450, 2, 4, 2015);
        register.save("2015-04-03", "10:00", 100, 3, 4, 2015);
        register.save("2015-09-01", "11:00", 700, 1, 9, 2015);
        register.save("2014-04-02", "08:00", 900, 2, 4, 2014);

        // The total is 300 + 450 for 2015-04-02; totals come back as strings.
        assertEquals("750", register.getVolByDate("2015-04-02"));
        assertNull(register.getVolByDate("2015-04-04"));
        Map<Integer, String> months = register.getTotalVolByYear(2015);
        assertEquals(2, months.size());
        // April 2015 is 300 + 450 + 100 = 850; the 900 from 2014 is left out.
        assertEquals("850", months.get(4));
        assertEquals("700", months.get(9));
        // Day 2 of April 2015 has two entries, and the 2014 drink is not among them.
        assertEquals(2, register.getVolByDay(2, 4, 2015).size());
        assertNull(register.getVolByDay(4, 4, 2015));
    }
}
