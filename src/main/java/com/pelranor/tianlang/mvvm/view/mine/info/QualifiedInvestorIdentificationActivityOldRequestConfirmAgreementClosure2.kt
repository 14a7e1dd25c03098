/*
 * Observes the confirm-agreement request for the identification activity and decides what happens
 * after it succeeds. Subscriptions are registered with the activity's mRxManager, and errors go to
 * onMsg. Each emitted result runs handleQuestionResult. A pass chains into
 * requestSubmitIncomeInfo, and a fail shows a notice whose confirm button clears the agreement
 * state.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Context
import android.widget.ImageView

import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.CommonModel

import io.reactivex.disposables.Disposable

/**
 * Handles the result of confirming the agreements: submits the income info when the
 * question result passes, otherwise shows a notice and resets the selections.
 */
internal class QualifiedInvestorIdentificationActivityOldRequestConfirmAgreementClosure2(
    private val activity: QualifiedInvestorIdentificationActivityOld,
    private val showDialog: Boolean,
    context: Context,
    cancelable: Boolean
) : TLRxObserver<CommonModel.ConfirmAgreementReturn>(
    context,
    cancelable
) {
    override fun _onError(message: String, messageCode: String) {
        activity.onMsg(message, messageCode)
    }

    override fun _onSubscribe(disposable: Disposable?) {
        // Adding the disposable to mRxManager ties the request's lifetime to the activity; when
        // mRxManager is null, the ?. call skips registration.
        activity.mRxManager?.add(disposable)
    }

    override fun _onNext(car: CommonModel.ConfirmAgreementReturn?) {
        // The branch is chosen from the activity's own question result, not from the value the
        // request returned.
        if (activity.handleQuestionResult()) {
            activity.requestSubmitIncomeInfo(activity.getQuestionResult())
        } else {
            DialogManager.getInstance().showDialogCommon(
                activity,
                "温馨提示",
                "合格投资者认定未能通过！",
                false,
                false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        // Confirming undoes the user's choices: the list is reset and the next
                        // step is disabled. Both agreement icons are unselected in the view and in
                        // the presenter flags, so the two stay in step.
                        activity.mPresenter?.resetRv()
                        activity.onCanNext(false)
                        activity.findViewById<ImageView>(R.id.ivAgreements).isSelected = false
                        activity.mPresenter?.hasSelectedAgreements = false
                        activity.findViewById<ImageView>(R.id.ivAgreementsNet).isSelected = false
                        activity.mPresenter?.hasSelectedAgreementsNet = false
                    }

                    override fun onCancel() {
                    }
                },
                "确认")
        }
    }

    override fun _onCompleted() {
    }
}
