/*
 * Returns the activity's content frame, which picker dialogs use as their parent.
 */
package com.pelranor.tianlang.views.pictureselector

import android.app.Activity
import android.view.View

fun findTLRootView(activity: Activity): View
        = activity.findViewById(android.R.id.content)
