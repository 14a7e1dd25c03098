/*
 * Handles the fund's date-step response: each record's rate text is reformatted, the records
 * replace the presenter's chartCycleDate list, and the chart tab is switched again so it uses the
 * new list. The whole bean then always goes to the view through returnPublicFundDateStep. The
 * subscription is added to the presenter's mRxManage, and errors go to the view's onErr.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toTLDouble
import io.reactivex.disposables.Disposable

class PublicChartLandscapePresenterRequestPublicFundDateStepClosure(
        private val showDialog: Boolean,
        private val presenter: PublicChartLandscapePresenter,
        context: Context?
) : TLRxObserver<PublicChartLandscapeModel.PublicFundDateStepBean>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(disposable: Disposable?) {
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(publicFundDateStepBean: PublicChartLandscapeModel.PublicFundDateStepBean) {
        val records = publicFundDateStepBean.records
        if (records != null && !records.isEmpty()) {
            for (dateBean in records) {
                // A null rate, or one that toTLDouble cannot convert, becomes the placeholder
                // "--". Any other value is stored back as the text returned by normal().
                dateBean.rate= dateBean.rate?.toTLDouble()?.normal()?:"--"
            }
            // Clearing before addAll makes the list hold only this response's records. Because
            // this branch runs only for a non-empty response, an empty or null response keeps the
            // previous list.
            presenter.chartCycleDate.clear()
            presenter.chartCycleDate.addAll(records)
            // This reruns the switch with the current type and cycle indexes, so the chart is
            // redrawn against the refreshed cycle list.
            presenter.onSwitchChartTab(presenter.indexOfChartType, presenter.indexChartCycleDate)
        }
        presenter.mView.returnPublicFundDateStep(publicFundDateStepBean)
    }

    override fun _onCompleted() {}

}
