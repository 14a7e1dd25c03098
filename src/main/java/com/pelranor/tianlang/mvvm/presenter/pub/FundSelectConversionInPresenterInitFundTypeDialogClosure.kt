/*
 * Bottom dialog whose dialogView getter returns presenter.dialogFundTypeView on every access, so
 * the presenter owns that view and it may be null.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.view.View

import com.pelranor.tianlang.views.CustomBottomDialog

/**
 * @desc 基金类型选择 dialog，内容视图取自 presenter
 */
 class FundSelectConversionInPresenterInitFundTypeDialogClosure(
    private val presenter: FundSelectConversionInPresenter,
    context: Context
) : CustomBottomDialog(context) {
    override val dialogView: View?
        get() = presenter.dialogFundTypeView
}
