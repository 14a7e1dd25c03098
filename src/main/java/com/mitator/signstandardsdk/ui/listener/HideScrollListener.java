/*
 * Receives the hide and show calls that FabScrollListener makes while scrolling.
 */
package com.mitator.signstandardsdk.ui.listener;

public interface HideScrollListener {
    /**
     * 滑动隐藏
     */
    void onHide();
    /**
     * 滑动向下，显示
     */
    void onShow();
}
