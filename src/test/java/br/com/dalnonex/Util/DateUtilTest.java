package br.com.dalnonex.Util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateUtilTest {

    // A day of the month is a day of this month.
    @Test
    public void dayOfMonthIsInThisMonth() {
        Calendar day = Calendar.getInstance();
        day.setTime(DateUtil.getDayOfMonth(1));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), day.get(Calendar.MONTH));
    }
}
