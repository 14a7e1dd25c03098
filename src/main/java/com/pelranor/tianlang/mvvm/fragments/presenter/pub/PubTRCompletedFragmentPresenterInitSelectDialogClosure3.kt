/*
 * Supplies a bottom dialog whose content view is read from the presenter.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context
import android.view.View

import com.pelranor.tianlang.views.CustomBottomDialog

/**
 * Bottom dialog that shows the presenter's select view.
 */
class PubTRCompletedFragmentPresenterInitSelectDialogClosure3(val presenter: PubTRCompletedFragmentPresenter, context: Context) : CustomBottomDialog(context) {
    /**
     * Read on each access, so it reflects the presenter's current dialogSelectView.
     */
    override val dialogView: View?
        get() = presenter.dialogSelectView
}
