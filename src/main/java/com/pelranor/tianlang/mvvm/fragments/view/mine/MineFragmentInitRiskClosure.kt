/*
 * Callback that refreshes the tvRisk label from the stored risk-ability string and the app-wide
 * risk status. It also sets the presenter's expired flag, which the click handler later reads to
 * choose the first argument for the risk-result page. The fragment's view must exist when this is
 * invoked.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import android.widget.TextView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel

// Shows the user's risk level and records on the presenter whether the assessment has expired
internal class MineFragmentInitRiskClosure
    (private val fragment: MineFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val st = MainApplication.getInstance().userInfo.getString(UserInfo.Type.riskabilitystr)
        fragment.view!!.findViewById<TextView>(R.id.tvRisk).text = st
        val riskStatus = MainApplication.getInstance().riskStatus
        // Normal and will-expire both count as not expired and show the level with 型 appended, or
        // "--型" when no level is stored.
        if (riskStatus == TransactionManagementModel.RISK_STATUS_NORMAL) {
            fragment.mPresenter?.expired = false
            fragment.view!!.findViewById<TextView>(R.id.tvRisk).text = (if (st == null) "--" else st) + "型"
        } else if (riskStatus == TransactionManagementModel.RISK_STATUS_WILL_EXPIRED) {
            fragment.mPresenter?.expired = false
            fragment.view!!.findViewById<TextView>(R.id.tvRisk).text = (if (st == null) "--" else st) + "型"
        } else if (riskStatus == TransactionManagementModel.RISK_STATUS_EXPIRED) {
            fragment.mPresenter?.expired = true
            fragment.view!!.findViewById<TextView>(R.id.tvRisk).text = "测评过期"
        } else {
            // Any other status sets expired to null, which the click handler treats as not yet
            // assessed.
            fragment.mPresenter?.expired = null
            fragment.view!!.findViewById<TextView>(R.id.tvRisk).text = "未测评"
        }
    }
}
