/*
 * CommonDialog listener whose confirm button forwards to the presenter view's bindWX, with cancel
 * left empty.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import com.pelranor.tianlang.dialog.CommonDialog

class MinePointsPresenterInitRvNewUserTaskClosure1x2(val presenter: MinePointsPresenter) :
    CommonDialog.OnClickListener {
    override fun onSure() {
        presenter.mView.bindWX()
    }

    override fun onCancel() {}
}
