/*
 * Lenient number conversion: " 3.5 " gives 3.5 and "abc" gives 0.
 */
package com.evravik.core.utils;

/**
 * 数值转换：数字原样取值，文本按数字解析，空值或无法解析时为0
 */
public class NumberUtils {

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Text goes through double and is truncated toward zero: "3.9" gives 3, "-3.9" gives -3.
        return (long) toDouble(value);
    }
}
