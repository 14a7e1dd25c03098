/*
 * Splits a duration into days, hours, minutes and seconds, plus display texts for each nonzero
 * larger unit. The duration comes either from a count of seconds or from the gap between a
 * "yyyy-MM-dd HH:mm:ss" date and now. Both factories fill the public fields of a fresh instance
 * and swallow exceptions, so a failed parse leaves everything zero. Two helpers format the current
 * time or a given time as strings.
 */
package com.valvoza.shop.webcore.audio;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
    /**
     * Only ofDateString sets timestamp and now, in epoch milliseconds; ofSeconds leaves them at 0.
     */
    public long timestamp = 0;
    public long now = 0;
    public long totalSeconds = 0;

    public long days = 0;
    public long hours = 0;
    public long minutes = 0;
    public long seconds = 0;

    /**
     * Each text stays empty unless its unit is greater than zero, and there is no text for
     * seconds.
     */
    public String dayText = "";
    public String hourText = "";
    public String minuteText = "";

    private TimeSpan() {
    }

    public static TimeSpan ofSeconds(long count) {
        TimeSpan timeSpan = new TimeSpan();
        try {
            timeSpan.totalSeconds = count;
            // Example: 90061 gives days 1 and a remainder of 3661, then hours 1 with a remainder
            // of 61, minutes 1, and seconds 61 % 60 = 1. The minute step does not reduce the
            // remainder, and the final % 60 accounts for that.
            timeSpan.days = count / (24 * 60 * 60);
            count = count % (24 * 60 * 60);
            if (count > 0) {
                timeSpan.hours = count / (60 * 60);
                count = count % (60 * 60);
            }
            if (count > 0) {
                timeSpan.minutes = count / (60);
            }
            timeSpan.seconds = count % 60;
            if (timeSpan.days > 0) {
                timeSpan.dayText = timeSpan.days + "天";
            }
            if (timeSpan.hours > 0) {
                timeSpan.hourText = timeSpan.hours + "小时";
            }
            if (timeSpan.minutes > 0) {
                timeSpan.minuteText = timeSpan.minutes + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeSpan;
    }

    public static TimeSpan ofDateString(String time) {
        TimeSpan timeSpan = new TimeSpan();
        // Null or empty input returns the all-zero span without parsing.
        if (TextUtils.isEmpty(time)) {
            return timeSpan;
        }
        try {
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = simpleDate.parse(time);
            timeSpan.timestamp = date.getTime();
            timeSpan.now = System.currentTimeMillis();
            // The difference is truncated to whole seconds before Math.abs, so a date in the
            // future yields the same span as one equally far in the past.
            long timeDiff = timeSpan.now - timeSpan.timestamp;

            timeSpan.totalSeconds = Math.abs(timeDiff / 1000);

            long remainder = timeSpan.totalSeconds;
            timeSpan.days = remainder / (24 * 60 * 60);
            remainder = remainder % (24 * 60 * 60);

            if (remainder > 0) {
                timeSpan.hours = remainder / (60 * 60);
                remainder = remainder % (60 * 60);
            }
            if (remainder > 0) {
                timeSpan.minutes = remainder / (60);
            }
            timeSpan.seconds = remainder % 60;

            if (timeSpan.days > 0) {
                timeSpan.dayText = timeSpan.days + "天";
            }
            if (timeSpan.hours > 0) {
                timeSpan.hourText = timeSpan.hours + "小时";
            }
            if (timeSpan.minutes > 0) {
                timeSpan.minuteText = timeSpan.minutes + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeSpan;
    }

    @SuppressLint("SimpleDateFormat")
    public static String fileNameTimestamp() {
        // Underscores and hyphens replace the space and colons of the display format, which keeps
        // the result usable in file names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }
}
