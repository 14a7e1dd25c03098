package com.pelranor.commonlibrary.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int px2sp(int pxValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
