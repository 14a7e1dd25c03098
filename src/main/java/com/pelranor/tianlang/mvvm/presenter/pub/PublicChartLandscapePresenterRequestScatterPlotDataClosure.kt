/*
 * Handles the scatter-plot response by reading its fields and passing only the indicator list to
 * the view's onSPointDescribe, titled with the presenter's name. Unlike the other request
 * handlers, it never passes the raw response back to the view. Errors go to onMsg, and the
 * subscription is added to mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PublicChartLandscapePresenterRequestScatterPlotDataClosure(
        private val showDialog: Boolean,
        private val presenter: PublicChartLandscapePresenter,
        context: Context?
) : TLRxObserver<PublicChartLandscapeModel.ScatterPlotReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(disposable: Disposable?) {
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(scatterPlotReturn: PublicChartLandscapeModel.ScatterPlotReturn) {
        val list = scatterPlotReturn.data
        val date = scatterPlotReturn.end_date
        val indicator = scatterPlotReturn.indicator
        val stand = scatterPlotReturn.stand
        list.isNullOrEmpty()
        // A null or empty indicator list ends here, so the view receives nothing for that
        // response.
        if (indicator.isNullOrEmpty()) return
        // The title comes from presenter.name rather than from any field of the response.
        presenter.mView?.onSPointDescribe(SPointDescribeBean(presenter.name, indicator as ArrayList<String>))
    }

    override fun _onCompleted() {}
}
