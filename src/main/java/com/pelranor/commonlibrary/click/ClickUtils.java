package com.pelranor.commonlibrary.click;

import android.os.SystemClock;

/**
 * 防止重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 的点击无效
 */
public final class ClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private static long lastClickTime;
    private static boolean clicked;

    private ClickUtils() {
    }

    /**
     * @return true 表示本次点击有效（并记为最近一次有效点击）
     */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}
