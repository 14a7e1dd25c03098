package com.pelranor.tianlang.listener;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 防重复点击的点击监听：两次点击间隔小于 {@link #MIN_CLICK_DELAY_TIME} 毫秒时只响应第一次
 */
public interface OnDxClickListener extends View.OnClickListener {

    long MIN_CLICK_DELAY_TIME = 500;

    AtomicLong LAST_CLICK_TIME = new AtomicLong();

    @Override
    default void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - LAST_CLICK_TIME.get()) >= MIN_CLICK_DELAY_TIME) {
            LAST_CLICK_TIME.set(currentTime);
            onDxClick(v);
        }
    }

    void onDxClick(View v);
}
