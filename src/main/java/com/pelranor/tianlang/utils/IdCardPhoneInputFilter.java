package com.pelranor.tianlang.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 身份证号/手机号输入：只保留数字和身份证末位的 X（小写 x 转成 X）
 */
public class IdCardPhoneInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9' || c == 'X') {
                builder.append(c);
            } else if (c == 'x') {
                builder.append('X');
                changed = true;
            } else {
                changed = true;
            }
        }
        return changed ? builder.toString() : null;
    }
}
