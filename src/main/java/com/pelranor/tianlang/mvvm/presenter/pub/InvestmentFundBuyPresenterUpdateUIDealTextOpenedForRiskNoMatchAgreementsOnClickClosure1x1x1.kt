/*
 * Dialog listener: cancelling finishes the presenter's context as a TLBaseActivity, while
 * confirming calls agreeRiskNoMatch on the presenter's view.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog

class InvestmentFundBuyPresenterUpdateUIDealTextOpenedForRiskNoMatchAgreementsOnClickClosure1x1x1(private val presenter: InvestmentFundBuyPresenter) : CommonDialog.OnClickListener {
    override fun onCancel() {
        (presenter.mContext as TLBaseActivity).finish()
    }

    override fun onSure() {
        presenter.mView.agreeRiskNoMatch()
    }

}
