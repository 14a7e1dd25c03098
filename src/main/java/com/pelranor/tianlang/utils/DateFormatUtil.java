package com.pelranor.tianlang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与毫秒之间的转换，以及取毫秒时间的年、月（1-12）、日
 */
public class DateFormatUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd", "yyyy/MM/dd"};

    /** 解析 yyyy-MM-dd、yyyyMMdd、yyyy/MM/dd（可带时间）格式，解析不了时为 0 */
    public static long toMillis(String date) {
        if (date == null) {
            return 0L;
        }
        String text = date.trim();
        for (String pattern : PATTERNS) {
            if (text.length() != pattern.length()) {
                continue;
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                Date d = format.parse(text);
                if (d != null) {
                    return d.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    public static long dateStringToLong(String date) {
        return toMillis(date);
    }

    public static double dateToTime(String date) {
        return toMillis(date);
    }

    public static double parseToDouble(String date) {
        return toMillis(date);
    }

    /** 毫秒时间格式化为 yyyy-MM-dd */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static int getYear(long millis) {
        return field(millis, Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        return field(millis, Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    private static int field(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }
}
