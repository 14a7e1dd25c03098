/*
 * Serves two charts from one request type. The presenter's indexOfChartType is read when each
 * callback fires, and it sends the response or its failure to the dynamic-retracement callbacks
 * when it is 1, or to the scale-trend callbacks when it is 2.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PrivateDetailPresenterRequestPrivateDynamicRetracementClosure(private val showDialog: Boolean, private val presenter: PrivateDetailPresenter, context: Context): TLRxObserver<PrivateDetailModel.PrivateDetailDynamicRetracementReturn>(context,showDialog) {
    override fun _onError(message: String, messageCode: String) {
        // Any index other than 1 or 2 lets the error pass silently, with no view call.
        if (presenter.indexOfChartType == 1){
            presenter.mView.returnPrivateDynamicRetracementError()
        }else if (presenter.indexOfChartType == 2){
            presenter.mView.returnPrivateScaleTrendError()
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        // Besides joining mRxManage, the subscription is kept in disposableDynamicRetracement, a
        // separate reference the presenter holds for this chart request.
        presenter.disposableDynamicRetracement = d
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
        if (presenter.indexOfChartType == 1){
            presenter.mView.returnPrivateDynamicRetracement(privateDetailDynamicRetracementReturn)
            presenter.handlePrivateDynamicRetracement(privateDetailDynamicRetracementReturn)
        }else if (presenter.indexOfChartType == 2){
            presenter.mView.returnPrivateScaleTrend(privateDetailDynamicRetracementReturn)
            presenter.handlePrivateScaleTrend(privateDetailDynamicRetracementReturn)
        }
    }

    override fun _onCompleted() {
    }
}
