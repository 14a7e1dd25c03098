package com.mitator.signstandardsdk.event;

/**
 * 风险揭示条款滑动完成（已拖到末端）的事件
 */
public class DragComplateEvent {

    private int position;

    public DragComplateEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
