/*
 * Plain JUnit tests of Holidays' lookups: a solar month and day, or a lunar month, day and that
 * lunar month's length, map to a festival name or to "" when none applies.
 */
package com.evravik.autotraffic.calendar.holiday;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The festival name of a solar or lunar date; "" when there is none. */
public class HolidaysTest {

    @Test
    public void solarDatesNameTheirFestival() {
        assertEquals("元旦", Holidays.getSolarHoliday(1, 1));
        assertEquals("国庆节", Holidays.getSolarHoliday(10, 1));
        assertEquals("圣诞节", Holidays.getSolarHoliday(12, 25));
        assertEquals("", Holidays.getSolarHoliday(10, 2));
    }

    @Test
    public void lunarDatesNameTheirFestivalAndTheEveFollowsTheMonthLength() {
        assertEquals("春节", Holidays.getLunarHoliday(1, 1, 30));
        assertEquals("中秋", Holidays.getLunarHoliday(8, 15, 29));
        assertEquals("中元节", Holidays.getLunarHoliday(7, 15, 30));
        // The third argument is the length of the lunar month. The eve falls on day 29 of a 29-day
        // twelfth month but only on day 30 of a 30-day one, so day 29 of a 30-day month gives "".
        assertEquals("除夕", Holidays.getLunarHoliday(12, 29, 29));
        assertEquals("", Holidays.getLunarHoliday(12, 29, 30));
        assertEquals("除夕", Holidays.getLunarHoliday(12, 30, 30));
        assertEquals("", Holidays.getLunarHoliday(3, 3, 30));
    }
}
