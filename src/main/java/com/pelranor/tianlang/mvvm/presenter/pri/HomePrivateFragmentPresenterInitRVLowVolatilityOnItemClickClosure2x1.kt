/*
 * Listener for the CommonDialog shown after a low-volatility item click: confirming opens the
 * first qualified-investor identification screen for the stored fund code, and cancelling does
 * nothing.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * description : 低波点击获取合格投资者
 */
class HomePrivateFragmentPresenterInitRVLowVolatilityOnItemClickClosure2x1(presenter: HomePrivateFragmentPresenter, fundCode: String) :
        CommonDialog.OnClickListener {
    private val presenter: HomePrivateFragmentPresenter
    private val fundCode: String

    init {
        this.presenter = presenter
        this.fundCode = fundCode
    }

    override fun onSure() {
        // The cast throws ClassCastException if the presenter's mContext is not a TLBaseActivity,
        // so this dialog must be shown from such an activity.
        ActivityModel(presenter.mContext as TLBaseActivity).toQualifiedInvestorIdentificationOneActivity(fundCode)
    }

    override fun onCancel() {

    }
}
