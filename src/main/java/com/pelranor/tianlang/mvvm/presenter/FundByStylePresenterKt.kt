/*
 * Parses a time string with the given pattern and returns its epoch milliseconds plus 8 hours, or
 * 0 when parsing throws.
 */
package com.pelranor.tianlang.mvvm.presenter

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * UTC时间转换为北京时间
 */
fun UTCToCST(UTCStr: String?, format: String?): Long {
    try {
        val sdf = SimpleDateFormat(format)
        val Date = sdf.parse(UTCStr)
        val calendar = Calendar.getInstance()    //创建日历类的实例
        calendar.time = Date
        // The calendar is lenient, so an hour past its range rolls over, e.g. 10 PM becomes 6 AM
        // the next day.
        calendar.set(Calendar.HOUR, calendar[Calendar.HOUR] + 8)  //同时设置日期时间值的时，时值+ 8
        return calendar.timeInMillis
    } catch (e: Exception) {
    }
    return  0
}

/**
 * UTC时间字符串转换为北京时间
 */
@JvmName("stringUTCToCST")
fun String.UTCToCST(format: String?): Long = UTCToCST(this, format)
