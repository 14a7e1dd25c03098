package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.TransactionManagementPresenter

class TransactionManagementActivityOnDxClickListenerClosure constructor(private val activity: TransactionManagementActivity) : OnDxClickListener {
    override fun onDxClick(v: View) {
        when (v.id) {
            R.id.bank_card_ly -> {
                val application = MainApplication.getInstance()
                if (application.isOpenFund()) {
                    ActivityModel(activity).toBankCardsActivity()
                } else {
                    // No public fund account yet: offer to open one
                    DialogManager.getInstance().showDialogCommon(activity,
                            "温馨提示",
                            "您尚未办理公募基金开户",
                            true, false,
                            TransactionManagementActivityOnDxClickListenerOnDxClickClosure1x1(this),
                            "去开户",
                            "稍后再说")
                }
            }
            R.id.address_manager_ly -> ActivityModel(activity).toAddressManagerActivity()
            R.id.assets_proof_ly -> ActivityModel(activity).toAssetsProofApplyActivity()
            R.id.risk_assessment_ly -> if (activity.checkCondition()) {
                val expired = (activity.mPresenter!! as TransactionManagementPresenter).expired
                if (null == expired) {
                    ActivityModel(activity).toRiskAssessmentResultActivity("", (activity.mPresenter!! as TransactionManagementPresenter).riskAbilityStr,
                            (activity.mPresenter!! as TransactionManagementPresenter).submitDate, (activity.mPresenter!! as TransactionManagementPresenter).endDate, (activity.mPresenter!! as TransactionManagementPresenter).canBuyProduct)
                } else {
                    if ((true == expired)) {
                        ActivityModel(activity).toRiskAssessmentResultActivity("yes", (activity.mPresenter!! as TransactionManagementPresenter).riskAbilityStr,
                                (activity.mPresenter!! as TransactionManagementPresenter).submitDate, (activity.mPresenter!! as TransactionManagementPresenter).endDate, (activity.mPresenter!! as TransactionManagementPresenter).canBuyProduct)
                    } else if ((false == expired)) {
                        ActivityModel(activity).toRiskAssessmentResultActivity("no", (activity.mPresenter!! as TransactionManagementPresenter).riskAbilityStr,
                                (activity.mPresenter!! as TransactionManagementPresenter).submitDate, (activity.mPresenter!! as TransactionManagementPresenter).endDate, (activity.mPresenter!! as TransactionManagementPresenter).canBuyProduct)
                    }
                }
            }
        }
    }
}
