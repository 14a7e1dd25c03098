/*
 * A WebView that classifies each scroll change as reaching the bottom, being at the top, or
 * neither, and reports it to one optional ScrollListener. The bottom test compares the scaled
 * content height with the visible height plus the scroll offset.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * H5监听滚动WebView
 */
public class ScrollWebView extends WebView {
    private static final String TAG = "ScrollWebView";
    public ScrollListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStype) {
        super(context, attrs, defStype);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }

        // Content height is scaled to view pixels, and being within 1 px of the viewport bottom
        // counts as the bottom. This test runs before the top check, so a page that fits exactly
        // on screen reports bottom.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            //已经处于底端
            scrollListener.onScrollBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            //处于顶端
            scrollListener.onScrollTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(ScrollListener l){
        scrollListener =l;
    }

    public interface ScrollListener{
        void onScrollTop(int l, int t, int oldl, int oldt);

        void onScrollBottom(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);

    }
}
