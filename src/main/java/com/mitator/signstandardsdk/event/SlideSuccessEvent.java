package com.mitator.signstandardsdk.event;

/**
 * 风险揭示条款确认（滑动或勾选）后的事件，position 为已确认到的条款位置，-1 表示尚未全部确认
 */
public class SlideSuccessEvent {

    private int position;

    public SlideSuccessEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
