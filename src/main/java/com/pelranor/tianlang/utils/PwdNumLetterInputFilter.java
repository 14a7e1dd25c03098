package com.pelranor.tianlang.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 密码输入：只保留数字和英文字母
 */
public class PwdNumLetterInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                builder.append(c);
            } else {
                changed = true;
            }
        }
        return changed ? builder.toString() : null;
    }
}
