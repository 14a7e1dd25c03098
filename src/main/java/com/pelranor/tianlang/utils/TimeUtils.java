/*
 * Returns wall-clock time and converts whole days to milliseconds.
 */
package com.pelranor.tianlang.utils;

public class TimeUtils {

	public static long getCurrentTimeMillis() {

		return System.currentTimeMillis();
	}

	public static long daysToMillis(int days) {

		return days * 24 * 60 * 60 * 1000L;
	}

}
