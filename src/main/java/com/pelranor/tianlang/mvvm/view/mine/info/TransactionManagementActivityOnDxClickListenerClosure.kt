/*
 * Sends clicks on the transaction management screen's rows to their destinations, chosen by the
 * clicked view's id. The bank card row opens the card list only when the application reports an
 * open fund account. Otherwise it shows a confirmation dialog, whose callback closure is built
 * with this listener. The risk row first asks the activity to check its condition. It then
 * forwards the presenter's risk data, along with a flag derived from the expired state, to the
 * risk assessment result screen.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.TransactionManagementPresenter

class TransactionManagementActivityOnDxClickListenerClosure constructor(internal val activity: TransactionManagementActivity) : OnDxClickListener {
    override fun onDxClick(v: View) {
        // Ids not matched by any branch fall through silently, so clicks on other views do
        // nothing.
        when (v.id) {
            R.id.rlCardManager -> {
                val application = MainApplication.getInstance()
                // When no fund account is open, the dialog's callback is built with this listener,
                // so it can reach the activity through the internal activity field.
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
            R.id.rlAddressManager -> ActivityModel(activity).toAddressManagerActivity()
            R.id.rlAssetsProof -> ActivityModel(activity).toAssetsProofApplyActivity()
            // Nothing happens unless checkCondition returns true. Each mPresenter!! access throws
            // if the presenter is null, and the cast fails if the presenter is not a
            // TransactionManagementPresenter.
            R.id.rlRisk -> if (activity.checkCondition()) {
                val expired = (activity.mPresenter!! as TransactionManagementPresenter).expired
                // expired is a nullable Boolean mapped to the first argument: null gives "", true
                // gives "yes", false gives "no". The other four arguments come from the same
                // presenter fields in every branch.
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
