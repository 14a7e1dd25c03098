package com.pelranor.tianlang.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能输入数字和一个小数点，小数点后最多两位，不能以小数点开头
 */
public class AmountInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return isValid(result) ? null : "";
    }

    static boolean isValid(String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return false;
        }
        // 整数部分不能有多余的前导 0
        return !(text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.');
    }
}
