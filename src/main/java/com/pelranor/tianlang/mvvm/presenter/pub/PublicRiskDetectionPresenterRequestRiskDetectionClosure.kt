/*
 * Observes the risk detection presenter's request. On subscription it puts the Disposable into
 * presenter.mRxManage, and it routes a RiskDetectionBean to presenter.mView.returnRiskDetection or
 * an error to presenter.mView.onErr.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.PublicRiskDetectionModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class PublicRiskDetectionPresenterRequestRiskDetectionClosure(private val showDialog: Boolean, private val presenter: PublicRiskDetectionPresenter, context: Context?
) : TLRxObserver<PublicRiskDetectionModel.RiskDetectionBean>(context, showDialog) {
    override fun _onNext(riskDetectionBean: PublicRiskDetectionModel.RiskDetectionBean) {
        presenter.mView.returnRiskDetection(riskDetectionBean)
    }

    /**
     * The view receives message and messageCode exactly as TLRxObserver supplies them.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    protected override fun _onCompleted() {}
    protected override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

}
