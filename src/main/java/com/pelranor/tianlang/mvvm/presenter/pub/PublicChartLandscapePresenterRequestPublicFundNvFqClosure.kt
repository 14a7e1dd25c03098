/*
 * Handles the net-value Fq response for non-currency funds. It builds three parallel point series,
 * one point per record, all keyed by the trading-day time in milliseconds: the fund's unitNVRRate,
 * hsRate and classifyAvgRate. The three series are sent together to onChartLeft only when chart
 * type 0 is selected. The raw response always goes to the view, and errors are reported as
 * onLineCharFail.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.DateFormatUtil
import com.pelranor.tianlang.views.custom.JLineChart
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class PublicChartLandscapePresenterRequestPublicFundNvFqClosure(
    private val showDialog: Boolean,
    private val presenter: PublicChartLandscapePresenter,
    context: Context?
) : TLRxObserver<PublicChartLandscapeModel.LineNvFqReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onLineCharFail()
    }

    override fun _onSubscribe(disposable: Disposable?) {
        // The presenter keeps this request's handle in mFundNvFqDisposable in addition to
        // registering it with mRxManage.
        presenter.mFundNvFqDisposable = disposable
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(lineNvFqReturn: PublicChartLandscapeModel.LineNvFqReturn) {
        val data = lineNvFqReturn.data
        // Currency funds skip these series entirely, because their charts come from the Nv
        // response.
        if (data != null && !presenter.isCurrency) {
            val fundRateData: ArrayList<JLineChart.ChartPoint> = ArrayList()
            val hsFundPoint: ArrayList<JLineChart.ChartPoint> = ArrayList()
            val avgRateData: ArrayList<JLineChart.ChartPoint> = ArrayList()
            for (bean in data) {

                // A null tradingDay is passed to DateFormatUtil.toMillis as an empty string.
                val tradingDayMillis:Long=  DateFormatUtil.toMillis(bean.tradingDay ?: "")
                // A missing or unparsable rate becomes 0.0, so every record still adds a point.
                // For example, "1.25" gives 1.25 and "abc" gives 0.0. The same rule applies to
                // hsRate and classifyAvgRate below.
                val d1: Double = bean.unitNVRRate?.toDoubleOrNull() ?: 0.0
                // ChartPoint is an inner class of JLineChart, so a JLineChart built on the
                // application instance is created for every single point.
                fundRateData.add(JLineChart(MainApplication.getInstance()).ChartPoint(tradingDayMillis,   d1))

                val d2: Double = bean.hsRate?.toDoubleOrNull() ?: 0.0
                hsFundPoint.add(JLineChart(MainApplication.getInstance()).ChartPoint(tradingDayMillis,  d2))

                val d3: Double = bean.classifyAvgRate?.toDoubleOrNull() ?: 0.0
                avgRateData.add(JLineChart(MainApplication.getInstance()).ChartPoint(tradingDayMillis, d3))
            }
            // For any other chart type the three built series are discarded.
            if (presenter.indexOfChartType == 0) {
                presenter.mView?.onChartLeft(fundRateData, hsFundPoint, avgRateData)
            }
        }
        presenter.mView.returnPublicFundNvFq(lineNvFqReturn)
    }

    override fun _onCompleted() {}
}
