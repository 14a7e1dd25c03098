package com.pelranor.commonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import org.junit.Test;

public class DateUtils2Test {

  @Test
  public void reformatsServerDateAndToleratesBadInput() {
    assertEquals("20240229",
        DateUtils2.date2String(DateUtils2.string2Date("2024-02-29", "yyyy-MM-dd"), new SimpleDateFormat("yyyyMMdd")));
    assertNull(DateUtils2.string2Date("--", "yyyy-MM-dd"));
    assertEquals("", DateUtils2.date2String(DateUtils2.string2Date("--", "yyyy-MM-dd"), "MM.dd"));
  }

  @Test
  public void friendlySpanCountsMinutesWithinTheHour() {
    long fiveMinutesAgo = System.currentTimeMillis() - 5 * 60 * 1000L - 500L;
    assertEquals("5分钟前", DateUtils2.friendlyTimeSpanByNow(fiveMinutesAgo));
  }
}
