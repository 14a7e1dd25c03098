/*
 * Bottom dialog for picking the opening bank's province. It shows the view held by
 * AddNewCardPresenter.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.view.View

import com.pelranor.tianlang.views.CustomBottomDialog

/**
 * 添加银行卡dialog 选择开户银行 省份
 */
class AddNewCardPresenterInitProvinceListDialogClosure(private val presenter:AddNewCardPresenter, context: Context) : CustomBottomDialog(context) {
    /**
     * Evaluated on each access, so it is null whenever dialogProvinceListView is null.
     */
    override val dialogView: View?
        get() = presenter.dialogProvinceListView

}
