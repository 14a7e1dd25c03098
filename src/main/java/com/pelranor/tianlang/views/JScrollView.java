/*
 * A ScrollView that forwards every scroll change to a ScrollChangedListener, and that can be told
 * to ignore its own touch events. When setIntercept(true) is set, onTouchEvent returns false
 * without letting ScrollView handle the event.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pelranor.tianlang.listener.ScrollChangedListener;

public class JScrollView extends ScrollView {
    private boolean intercepting = false;
    private ScrollChangedListener scrollListener;

    public JScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public JScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public boolean getIntercept() {
        return intercepting;
    }

    @Override
    protected void onScrollChanged(int i, int i1, int i2, int i3) {
        super.onScrollChanged(i, i1, i2, i3);
        if (scrollListener != null) {
            // The arguments are the new horizontal and vertical offsets followed by the old ones,
            // passed on in ScrollView's order.
            scrollListener.onScrollChanged(this, i, i1, i2, i3);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (getIntercept()) {
            // Returning false leaves the event unhandled by this view, so touches do not scroll
            // it.
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setIntercept(boolean intercept) {
        intercepting = intercept;
    }

    public void setOnScrollViewListener(ScrollChangedListener listener){
        this.scrollListener = listener;
    }
}
