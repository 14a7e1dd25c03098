package com.mitator.signstandardsdk.ui.listener;

/**
 * Supplies floating header text for each item position.
 */
public interface SectionTitleProvider {
    /**
     * 获取悬浮栏的文字
     * @param position 当前第一条完全显示的item的position
     * @return 返回这个item需要悬浮的文字
     */
    String getSectionTitle(int position);
}
