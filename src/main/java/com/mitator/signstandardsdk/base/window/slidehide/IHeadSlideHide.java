/*
 * Strategy contract for building a slide-hide view from a context.
 */
package com.mitator.signstandardsdk.base.window.slidehide;

import android.content.Context;
import android.view.View;

public interface IHeadSlideHide {

    View addSlideHideView(Context context);
}
