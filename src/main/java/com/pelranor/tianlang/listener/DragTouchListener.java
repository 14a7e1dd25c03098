/*
 * Turns vertical finger movement on a view into drag-up and drag-down distances for a
 * DragListener.
 */
package com.pelranor.tianlang.listener;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {

    /**
     * Y recorded at ACTION_DOWN; moves are measured from it and it is not updated while moving, so
     * distances grow over the whole drag.
     */
    private int lastY = 0;

    private DragListener listener;

    public DragTouchListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getY();
                // For example, down at 100 then moves to 130 and 150 give onDragDown(30) then
                // onDragDown(50); an unchanged y reports onDragUp(0).
                if (y > lastY) {
                    listener.onDragDown(y - lastY);
                } else {
                    listener.onDragUp(lastY - y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                lastY = 0;
                break;
            }
        }
        return false;
    }


    public static interface DragListener {
        public void onDragUp(int distance);

        public void onDragDown(int distance);
    }
}
