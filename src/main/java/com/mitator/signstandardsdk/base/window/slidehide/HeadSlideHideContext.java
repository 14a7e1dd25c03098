/*
 * Builds an optional head slide-hide view by passing the work to whichever IHeadSlideHide strategy
 * was set; setHeadSlideHide must run before add, or add fails on the unset field.
 */
package com.mitator.signstandardsdk.base.window.slidehide;

import android.content.Context;
import android.view.View;

public class HeadSlideHideContext {

    private IHeadSlideHide iHeadSlideHide;

    public View add(Context context) {
        return iHeadSlideHide.addSlideHideView(context);
    }

    public void setHeadSlideHide(IHeadSlideHide iHeadSlideHide) {
        this.iHeadSlideHide = iHeadSlideHide;
    }
}
