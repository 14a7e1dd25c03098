/*
 * Keeps every touch gesture inside the pager by asking its parent not to intercept at each stage
 * of touch handling. Because ViewGroup passes that request up its own chain of parents, outer
 * scrolling containers do not take the swipe.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class HoldViewPager extends ViewPager {

    public HoldViewPager(Context context) {
        this(context, null);
    }

    public HoldViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view has no parent while it is being built, so this starts null and is filled in by
     * dispatchTouchEvent.
     */
    private ViewGroup parentGroup = (ViewGroup) getParent();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Read again on each event because the view can be attached or moved after construction.
        parentGroup = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Uses the parent cached by dispatchTouchEvent, which always runs before this for the same
        // event.
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
