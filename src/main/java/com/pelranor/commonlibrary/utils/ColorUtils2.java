package com.pelranor.commonlibrary.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 颜色
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextUtils.getContext(), colorRes);
    }

    /**
     * "#RRGGBB" / "#AARRGGBB" 转颜色值
     */
    public static int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }
}
