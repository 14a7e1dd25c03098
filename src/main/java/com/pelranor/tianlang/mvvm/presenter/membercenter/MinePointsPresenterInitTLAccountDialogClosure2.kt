/*
 * CustomBottomDialog whose content is the presenter's dialogTLAccountView.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.content.Context
import android.view.View
import com.pelranor.tianlang.views.CustomBottomDialog

class MinePointsPresenterInitTLAccountDialogClosure2(val presenter: MinePointsPresenter, context: Context) :
    CustomBottomDialog(context) {

    override val dialogView: View?
        get() = presenter.dialogTLAccountView

}
