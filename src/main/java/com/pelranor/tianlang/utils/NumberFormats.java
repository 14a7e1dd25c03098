package com.pelranor.tianlang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值字符串的显示格式：不是数字的(如 "--")原样返回
 */
public class NumberFormats {

    /**
     * 保留两位小数(四舍五入)
     */
    public static String formatTwoDecimals(String value) {
        BigDecimal number = parse(value);
        if (number == null) {
            return value;
        }
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 百分数：保留两位小数并加 %，如 "5.1" -> "5.10%"
     */
    public static String formatPercent(String value) {
        BigDecimal number = parse(value);
        if (number == null) {
            return value;
        }
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /**
     * 是大于0的数
     */
    public static boolean isPositive(String value) {
        BigDecimal number = parse(value);
        return number != null && number.signum() > 0;
    }

    private static BigDecimal parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
