package com.mitator.frame4open.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getNowDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 秒数格式化为 HH:mm:ss
     */
    public static String FormatMiss(int miss) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", miss / 3600, miss % 3600 / 60, miss % 60);
    }
}
