package com.pelranor.tianlang.utils;

/**
 * 数值判断：图表只画有效的数（非 NaN、非无穷）
 */
public class NumberUtil {

    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
