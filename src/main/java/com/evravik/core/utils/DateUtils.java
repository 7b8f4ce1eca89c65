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
     * 只有日期部分的文本按 yyyy-MM-dd 解析，无法解析时为null
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(text.trim().length() <= 10 ? "yyyy-MM-dd" : DEFAULT_FORMAT).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
