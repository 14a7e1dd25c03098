/*
 * Confirm handler for a CommonDialog that opens the pubOpenFund page in a web view; cancel does
 * nothing.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

class MinePointsPresenterInitRvGetPointsWayClosure1x1(val presenter: MinePointsPresenter) :
    CommonDialog.OnClickListener {

    override fun onSure() {
        (presenter.mContext as TLBaseActivity).toWebView(AppConstants.UrlConstants.pubOpenFund)
    }

    override fun onCancel() {}
}
