/*
 * Click listener base that calls onMultiClick only when at least 1000 ms have passed since the
 * last accepted click. Because lastClickTime is static, that window is shared by every instance.
 */
package com.mitator.signstandardsdk.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    // 双击时间间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // 双击记录当前时间
    private static long lastClickTime = 0;

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
