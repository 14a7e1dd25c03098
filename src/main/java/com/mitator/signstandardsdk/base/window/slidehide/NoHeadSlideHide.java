/*
 * The empty strategy: it builds no view and returns null, so callers must allow for null.
 */
package com.mitator.signstandardsdk.base.window.slidehide;

import android.content.Context;
import android.view.View;

public class NoHeadSlideHide implements IHeadSlideHide {

    @Override
    public View addSlideHideView(Context context) {
        return null;
    }

}
