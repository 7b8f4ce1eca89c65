/*
 * Maps a solar or lunar month and day to a holiday name, returning the empty string when the date
 * has none. Each method checks every date rule in turn against a fixed array of names.
 */
package com.evravik.autotraffic.calendar.holiday;

public class Holidays {

    public static String[] SOLAR_HOLIDAYS = {
        "元旦",
        "情人节",
        "妇女节",
        "植树节",
        "劳动节",
        "儿童节",
        "建军节",
        "教师节",
        "国庆节",
        "圣诞节"
    };

    public static String[] LUNAR_HOLIDAYS = {
        "春节",
        "元宵",
        "端午",
        "七夕",
        "中秋",
        "重阳",
        "除夕",
        "腊八",
        "小年",
        "中元节"
    };

    /**
     * Months and days are 1-based; e.g. month 3, day 12 matches the fourth rule and returns
     * SOLAR_HOLIDAYS[3]. No two rules share a date, so at most one name applies.
     */
    public static String getSolarHoliday(int month, int day) {
        String result = "";
        if (month == 1 && day == 1) result = SOLAR_HOLIDAYS[0x0];
        if (month == 2 && day == 14) result = SOLAR_HOLIDAYS[0x1];
        if (month == 3 && day == 8) result = SOLAR_HOLIDAYS[0x2];
        if (month == 3 && day == 12) result = SOLAR_HOLIDAYS[0x3];
        if (month == 5 && day == 1) result = SOLAR_HOLIDAYS[0x4];
        if (month == 6 && day == 1) result = SOLAR_HOLIDAYS[0x5];
        if (month == 8 && day == 1) result = SOLAR_HOLIDAYS[0x6];
        if (month == 9 && day == 10) result = SOLAR_HOLIDAYS[0x7];
        if (month == 10 && day == 1) result = SOLAR_HOLIDAYS[0x8];
        if (month == 12 && day == 25) result = SOLAR_HOLIDAYS[0x9];
        return result;
    }

    /**
     * Index 6 applies on day 29 or 30 of month 12 only when lastDay equals that day. For example,
     * (12, 29, 30) returns empty while (12, 30, 30) returns LUNAR_HOLIDAYS[6].
     */
    public static String getLunarHoliday(int month, int day, int lastDay) {
        String result = "";
        if (month == 1 && day == 1) result = LUNAR_HOLIDAYS[0x0];
        if (month == 1 && day == 15) result = LUNAR_HOLIDAYS[0x1];
        if (month == 5 && day == 5) result = LUNAR_HOLIDAYS[0x2];
        if (month == 7 && day == 7) result = LUNAR_HOLIDAYS[0x3];
        if (month == 8 && day == 15) result = LUNAR_HOLIDAYS[0x4];
        if (month == 9 && day == 9) result = LUNAR_HOLIDAYS[0x5];
        if (month == 12 && day == 29 && lastDay == 29) result = LUNAR_HOLIDAYS[0x6];
        if (month == 12 && day == 30 && lastDay == 30) result = LUNAR_HOLIDAYS[0x6];
        if (month == 12 && day == 8) result = LUNAR_HOLIDAYS[0x7];
        if (month == 12 && day == 24) result = LUNAR_HOLIDAYS[0x8];
        if (month == 7 && day == 15) result = LUNAR_HOLIDAYS[0x9];
        return result;
    }
}
