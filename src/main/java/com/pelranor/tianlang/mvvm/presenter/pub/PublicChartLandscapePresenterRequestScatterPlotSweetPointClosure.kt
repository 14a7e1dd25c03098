/*
 * Takes a single sweet-point response and, when its data has both NR and TRT, builds one chart
 * point and passes it to the view's onSweetPoint. The subscription is added to the presenter's
 * mRxManage. A null data field, an empty value, an error or completion makes no view call.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.text.TextUtils

import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.mvvm.contract.pub.PublicChartLandscapeContract
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel

import io.reactivex.disposables.Disposable

class PublicChartLandscapePresenterRequestScatterPlotSweetPointClosure(
        private val showDialog: Boolean,
        private val presenter: PublicChartLandscapePresenter,
        context: Context) : LoginAwareSubscriber<PublicChartLandscapeModel.ScatterPlotSweetPointReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PublicChartLandscapeModel.ScatterPlotSweetPointReturn) {
        val scatterPlotSweetPointBean = t.data
        if (null != scatterPlotSweetPointBean) {
            // Both strings must be non-null and non-empty, but a non-numeric value still becomes
            // 0.0; for example, NR "1.5" with TRT "x" gives (1.5, 0.0).
            if (!TextUtils.isEmpty(scatterPlotSweetPointBean.NR) && !TextUtils.isEmpty(scatterPlotSweetPointBean.TRT)) {
               val sPointDstBeanJava = SPointBeanV2Java.SPointDstBeanJava(scatterPlotSweetPointBean.NR?.toDoubleOrNull() ?: 0.00, scatterPlotSweetPointBean.TRT?.toDoubleOrNull() ?: 0.00, false,"")
                (presenter.mView as PublicChartLandscapeContract.View).onSweetPoint(sPointDstBeanJava)
            }
        }
    }

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
    }
}
