/*
 * Handles the dialog buttons for a PrivateRankPresenter item. Cancel does nothing. Confirm opens
 * qualified investor identification for fundCode, which needs the presenter's mContext to be a
 * TLBaseActivity.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

class PrivateRankPresenterInitRVSinOnItemClickClosure2x1(private val presenter: PrivateRankPresenter,private val fundCode:String): CommonDialog.OnClickListener {
    override fun onCancel() {
    }

    override fun onSure() {
        ActivityModel(presenter.mContext as TLBaseActivity).toQualifiedInvestorIdentificationOneActivity(fundCode)
    }

}
