package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context
import android.view.View

import com.pelranor.tianlang.views.CustomBottomDialog

class RealIncomeSelectDialog(private val presenter: PersonInfoRealIncomePresenter, context: Context) : CustomBottomDialog(context) {
    override val dialogView: View?
        get() = presenter.dialogSelectView
}
