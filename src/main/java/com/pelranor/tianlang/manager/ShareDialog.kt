/*
 * Bottom dialog whose content view is supplied by the given ShareManager's shareDialogView.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.view.View
import com.pelranor.tianlang.views.CustomBottomDialog

class ShareDialog(activity: Activity?, private val shareManager: ShareManager) : CustomBottomDialog(activity) {
    override val dialogView: View
        get() = shareManager.shareDialogView

}
