package com.pelranor.tianlang.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 批量购买改金额的输入：规则同 {@link AmountInputFilter}，另外整数部分最多 9 位
 */
public class AmountInputFilter2 implements InputFilter {
    private static final int MAX_INTEGER_DIGITS = 9;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (!AmountInputFilter.isValid(result)) {
            return "";
        }
        int dot = result.indexOf('.');
        int integerDigits = dot < 0 ? result.length() : dot;
        return integerDigits > MAX_INTEGER_DIGITS ? "" : null;
    }
}
