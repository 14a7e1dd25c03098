package com.pelranor.commonlibrary.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳、Date 与字符串之间的转换
 */
public final class DateUtils2 {
    private static final long SEC = 1000L;
    private static final long MIN = 60 * SEC;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;

    private DateUtils2() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String millis2String(long millis, String pattern) {
        return millis2String(millis, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /**
     * @return 格式化后的字符串；date 为 null 时为 ""
     */
    public static String date2String(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    public static String date2String(Date date, String pattern) {
        return date2String(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /**
     * @return 解析得到的 Date；无法解析时为 null
     */
    public static Date string2Date(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 距现在的友好时间：刚刚、x秒前、x分钟前、今天HH:mm、昨天HH:mm、yyyy-MM-dd
     */
    public static String friendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return String.format(Locale.getDefault(), "%tF", millis);
        }
        if (span < SEC) {
            return "刚刚";
        } else if (span < MIN) {
            return String.format(Locale.getDefault(), "%d秒前", span / SEC);
        } else if (span < HOUR) {
            return String.format(Locale.getDefault(), "%d分钟前", span / MIN);
        }
        long wee = weeOfToday();
        if (millis >= wee) {
            return String.format(Locale.getDefault(), "今天%tR", millis);
        } else if (millis >= wee - DAY) {
            return String.format(Locale.getDefault(), "昨天%tR", millis);
        } else {
            return String.format(Locale.getDefault(), "%tF", millis);
        }
    }

    private static long weeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
