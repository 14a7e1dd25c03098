/*
 * Handles the two buttons of the risk-mismatch dialog: cancelling finishes the presenter's
 * activity, and confirming tells the view the user agrees to the mismatch.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog

class FundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(private val mPresenter: FundBuyPresenter) : CommonDialog.OnClickListener {
    override fun onCancel() {
        (mPresenter.mContext as TLBaseActivity).finish()
    }

    override fun onSure() {
        mPresenter.mView.agreeRiskNoMatch()
    }
}
