/*
 * Reports a view's scroll position change, old and new x and y.
 */
package com.pelranor.tianlang.listener;

import android.view.View;

public interface ScrollChangedListener<V extends View> {

    void onScrollChanged(V v, int oldx, int oldy, int x, int y);
}
