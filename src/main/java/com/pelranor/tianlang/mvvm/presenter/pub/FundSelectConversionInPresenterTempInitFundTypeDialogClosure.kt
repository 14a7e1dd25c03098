/*
 * Supplies the content view of a CustomBottomDialog from the presenter's dialogFundTypeView.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.view.View
import com.pelranor.tianlang.views.CustomBottomDialog

class FundSelectConversionInPresenterTempInitFundTypeDialogClosure(presenter: FundSelectConversionInPresenterTemp, context: Context) : CustomBottomDialog(context) {

    private val mPresenter = presenter

    /**
     * Read from the presenter on every access, not cached here.
     */
    override val dialogView: View?
        get() = mPresenter.dialogFundTypeView

}
