package com.pelranor.tianlang.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pelranor.commonlibrary.utils.ContextUtils;

/**
 * 颜色
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ContextUtils.getContext(), colorRes);
    }

    public static int getColorResource(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * "#RRGGBB" / "#AARRGGBB" 转颜色值
     */
    public static int parseColor(String colorString) {
        return Color.parseColor(colorString);
    }
}
