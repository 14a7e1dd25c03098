/*
 * Callbacks for the start and end of a scroll and for grabbing and releasing a handle.
 */
package com.mitator.signstandardsdk.ui.listener;

public interface ViewBehavior {
    void onScrollStarted();

    void onScrollFinished();

    void onHandleGrabbed();

    void onHandleReleased();
}
