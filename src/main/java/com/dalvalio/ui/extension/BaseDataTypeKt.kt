/*
 * Converts between epoch milliseconds and date strings, checks whether strings look like numbers
 * or percentages, and turns numbers into display text. Dates and numbers are formatted with the
 * default locale and time zone. Most string helpers return their input unchanged when it does not
 * parse.
 */
@file:JvmName("BaseDataTypeKt")

package com.dalvalio.ui.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// region Date 时间相关
fun Long.long2DateWithLine(): String = SimpleDateFormat("yyyy-MM-dd").format(this)

fun Long.long2DateWithLine(format: String): String = SimpleDateFormat(format).format(this)

fun Long.long2DateWithNoLine(): String = SimpleDateFormat("yyyyMMdd").format(this)

/**
 * Unparsable input prints the stack trace and yields 0L, which callers cannot tell apart from the
 * epoch.
 */
fun String.date2LongWithLine(): Long {
    return try {
        SimpleDateFormat("yyyy-MM-dd").parse(this).time
    } catch (e: ParseException) {
        e.printStackTrace()
        0L
    }
}

fun String.date2LongWithNoLine(): Long {
    return try {
        SimpleDateFormat("yyyyMMdd").parse(this).time
    } catch (e: ParseException) {
        e.printStackTrace()
        0L
    }
}

/**
 * After a parse failure the epoch is read in the default time zone, giving 1970, or 1969 in zones
 * west of UTC.
 */
fun String.findYearWithLine(): Int {
    val time = this.date2LongWithLine()
    val calendar = Calendar.getInstance()
    calendar.time = Date(time)
    return calendar.get(Calendar.YEAR)
}

fun String.findYearWithNoLine(): Int {
    val time = this.date2LongWithNoLine()
    val calendar = Calendar.getInstance()
    calendar.time = Date(time)
    return calendar.get(Calendar.YEAR)
}

fun Double.formatDate(pattern: String): String {
    val formatter = SimpleDateFormat(pattern)
    return formatter.format(this.toLong())
}
// endregion


// region 字符串判断相关
/**
 * 判断是否是负数
 */
fun String.isNegative(): Boolean {
    // A leading '-' sets true, and each later character rechecks the whole string with isNumber().
    // So "-5" gives true, "5" and "-a" give false, and a lone "-" stays true.
    var isNegative = false
    for ((index, char) in this.withIndex()) {
        if (index == 0 && char == '-') {
            isNegative = true
        } else if (index > 0 && isNumber()) {
        } else {
            isNegative = false
        }
    }
    return isNegative
}

/**
 * 是否是负百分比
 */
fun String.isNegativePercent(): Boolean {
    return if (this.isNumberPercent()) {
        this.startsWith("-")
    } else {
        false
    }
}

/**
 * 是不是数字字符串
 */
fun String.isNumber(number: String = this): Boolean {
    // Characters are checked one by one but not counted, so "1.2.3" passes while "-.5" fails. A
    // sign counts only as the first of two or more characters.
    if (this.isEmpty()) return false
    val targets = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".")
    if (number.contains("-."))
        return false
    var isNumber = false
    number.forEachIndexed { index, c ->
        if (c == '-' && index == 0 && number.length > 1) { //是负号
            isNumber = true //无论是负号还是数字都表示是数字
        } else if (targets.contains("$c")) { //是其它数字
            isNumber = true //无论是负号还是数字都表示是数字
        } else if (c == '+' && index == 0 && number.length > 1) { //是正号
            isNumber = true //无论是正号还是数字都表示是数字
        } else {
            return false
        }
    }
    return isNumber
}

/**
 * 是否是以%结尾的标准百分数
 */
fun String.isNumberPercent(): Boolean {
    return if (this.isNumber()) {
        false
    } else {
        //后面有%符号
        return if (this.contains("%")
            && this.endsWith("%")
            && this.indexOf("%", 0) == this.length - 1
        ) {
            // Here the first '%' is also the last character, so exactly one '%' exists. "-3.5%"
            // passes, while "%" leaves an empty prefix and fails.
            this.isNumber(this.substring(0, this.length - 1))
        } else {
            false
        }
    }
}

/**
 * 是否是有效字符串
 */
fun String.isValid(): Boolean {
    return this.length > 0
}

/**
 * 是否是无效字符串
 */
fun String.isInvalid(): Boolean {
    return !this.isValid()
}

/**
 * 到相应的包装类
 */
fun String.toTLFloat(): Float? {
    return this.toFloatOrNull()
}

fun String.toTLDouble(): Double? {
    return this.toDoubleOrNull()
}

fun String.toTLInt(): Int? {
    return toIntOrNull()
}

/**
 * 判断是不是投资类型货币型
 */
fun String.isCurrency(): Boolean {
    // Matches either the label 货币型 or the code "4", and nothing else.
    return (this == "货币型" || this == "4")
}

/**
 * Divides by 10000 and truncates toward zero, so "123456" gives "12" and "-15000" gives "-1".
 * Empty input, "0" and 无 all give 无, and non-numeric text comes back unchanged.
 */
fun String.toUnitThousand(): String {
    return when {
        this.isEmpty() -> "无"
        this == "0" -> "无"
        this == "无" -> this
        else -> {
            val value = this.toDoubleOrNull()
            if (value == null) this else (value / 10000).toInt().toString()
        }
    }
}

fun String.toPercent(): String {
    if (this.isNumber() && !this.endsWith("%") && this.length > 0) {
        return "$this%"
    }
    return this
}

/**
 * Only values above zero get a '+' prefix. Zero, negatives and non-numeric text are returned as
 * given.
 */
fun String.formatToPositive(): String {
    val num = this.toTLDouble()
    return if (num == null) {
        this
    } else if (num > 0) {
        "+$this"
    } else {
        this
    }
}
// endregion


// region 基础转换相关
fun String.fetchDivideWay(): String {
    var way = this
    way = when {
        way == "0" -> "红利再投资"
        way == "1" -> "现金分红"
        else -> way
    }
    return way
}


/**
 * Multiplies by v and then rounds to two decimals. NaN skips formatting and returns "NaN".
 */
fun Float.normal(v: Int = 1): String {
    if (this.isNaN()) return this.toString()
    return String.format("%.2f", this * v)
}

/**
 * For example, 0.1234.normal(100) gives "12.34". The default locale decides the decimal separator.
 */
fun Double.normal(v: Int = 1): String {
    if (this.isNaN()) return this.toString()
    return String.format("%.2f", this * v)
}

fun String.normal(): String {
    val value = this.toDoubleOrNull()
    return if (value == null) {
        this
    } else {
        value.normal()
    }
}

fun Double.detail(): String {
    if (this.isNaN()) return this.toString()
    return String.format("%.4f", this)
}

fun Float.formatToPoint(count: Int): String {
    if (this.isNaN()) return this.toString()
    return String.format("%.${count}f", this)
}

/**
 * Unparsable strings come back as given. Numeric ones go through the Double overload, so
 * "3.14159".formatToPoint(2) gives "3.14".
 */
fun String.formatToPoint(count: Int): String {
    val value = this.toDoubleOrNull()
    return if (value == null) {
        this
    } else {
        value.formatToPoint(count)
    }
}

fun Double.formatToPoint(count: Int): String {
    if (this.isNaN()) return this.toString()
    return String.format("%.${count}f", this)
}
// endregion
