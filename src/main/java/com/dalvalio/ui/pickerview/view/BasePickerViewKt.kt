/*
 * Returns the activity's content view, and throws if the activity has none.
 */
package com.dalvalio.ui.pickerview.view

import android.app.Activity
import android.view.View

fun findTLRootView(activity: Activity): View {
    return activity.findViewById(android.R.id.content)!!
}
