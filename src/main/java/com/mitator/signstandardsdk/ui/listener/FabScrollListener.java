/*
 * Hides or shows through a HideScrollListener once scrolling against the current visible state
 * passes THRESHOLD pixels.
 */
package com.mitator.signstandardsdk.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

public class FabScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;

    private int distance = 0;
    private boolean visible = true;

    private HideScrollListener listener;

    public FabScrollListener(HideScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold test runs before this call's dy is added, so the flip happens on the call
        // after the sum passes 20. For example, while visible, dy values of 15 and then 10 give a
        // distance of 25, and the third call hides.
        if (distance > THRESHOLD && visible) {
            visible = false;
            listener.onHide();
            distance = 0;
        } else if (distance < -THRESHOLD && !visible) {
            visible = true;
            listener.onShow();
            distance = 0;
        }

        if ((visible && dy > 0) || (!visible && dy < 0)) {
            distance += dy;
        }
    }

    /**
     * Only notifies the listener; visible and distance stay unchanged.
     */
    public void setHide() {
        if (visible) {
            listener.onHide();
        }
    }

    public void setShow() {
        if (!visible) {
            listener.onShow();
        }
    }

}
