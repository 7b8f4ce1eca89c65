/*
 * Converts between Date and text with a new SimpleDateFormat on every call, so no formatter is
 * shared across threads.
 */
package com.evravik.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 默认格式 yyyy-MM-dd HH:mm:ss 的日期（时间）与文本互转
 */
public class DateUtils {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date) {
        return new SimpleDateFormat(DEFAULT_FORMAT).format(date);
    }

    /**
     * 不带时间的文本按开头的 yyyy-MM-dd 解析（如 "2026-12-16 星期三"），无法解析时为null
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // The pattern depends on whether any ':' appears, so "12:30" alone fails the full
            // pattern and gives null; parse ignores trailing text after a match.
            return new SimpleDateFormat(text.indexOf(':') < 0 ? "yyyy-MM-dd" : DEFAULT_FORMAT).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
