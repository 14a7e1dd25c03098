/*
 * Turns a list of scatter-plot records into chart points and hands them to the landscape chart
 * view. Each record's NR and TRT strings become one point's two doubles. The subscription is added
 * to the presenter's mRxManage as it starts, and error messages with their codes go to the view's
 * onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.mvvm.contract.pub.PublicChartLandscapeContract
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel

import io.reactivex.disposables.Disposable

class PublicChartLandscapePresenterRequestScatterPlotLatelyClosure(
        private val showDialog: Boolean,
        private val presenter: PublicChartLandscapePresenter,
        context: Context) : LoginAwareSubscriber<List<PublicChartLandscapeModel.ScatterPlotFundLatelyBean>>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onNext(scatterPlotFundLatelyList: List<PublicChartLandscapeModel.ScatterPlotFundLatelyBean>) {
        // An empty list makes no view call, so the view keeps whatever line data it already had.
        if (scatterPlotFundLatelyList.isNotEmpty()) {
            val manualPointList: MutableList<SPointBeanV2Java.SPointDstBeanJava> = mutableListOf()
            scatterPlotFundLatelyList.forEach {
                // A missing or unparsable value becomes 0.0; for example, NR "abc" with TRT "2.5"
                // gives the point (0.0, 2.5).
                manualPointList.add(SPointBeanV2Java.SPointDstBeanJava((it.NR ?: "0.00").toDoubleOrNull() ?: 0.00, it.TRT?.toDoubleOrNull()
                        ?: 0.00, false, ""))
            }
            (presenter.mView as PublicChartLandscapeContract.View).onSPointLineData(manualPointList)
        }

    }
}
