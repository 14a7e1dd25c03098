/*
 * Drives a landscape fund chart screen: it turns the stored date steps into switch-bar items and,
 * when the user picks a chart tab or a period, sends the matching request so the result reaches
 * the view. In onChart, tab 0 asks for the fq net-value series with reformatted dates, tab 1 asks
 * for the plain series, and currency funds get the plain series whatever the tab. Any other tab
 * goes through onSPoint, which loads scatter data via SPointModelV2 and may then fire two
 * follow-up scatter requests. Each request subscribes a closure object that receives this
 * presenter and the context, and the parse helpers turn net-value rows into chart points.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.model.pub.SPointModelV2
import com.pelranor.tianlang.mvvm.contract.pub.PublicChartLandscapeContract
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.utils.DateFormatUtil
import com.pelranor.tianlang.utils.NumberUtil
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.dalvalio.ui.extension.date2LongWithLine
import com.dalvalio.ui.extension.date2LongWithNoLine
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.long2DateWithLine
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

class PublicChartLandscapePresenter : PublicChartLandscapeContract.Presenter() {

    /**
     * Disposed by requestPublicFundNv before it subscribes again, when it holds a value; the fq
     * field below is handled the same way by requestPublicFundNvFq.
     */
    var mFundNvDisposable: Disposable? = null
    var mFundNvFqDisposable: Disposable? = null

    /**
     * Both start as "--" until set; code is sent with every request and name goes only to the
     * scatter fetch.
     */
    var code = "--"
    var name = "--"

    //图表日期
    var chartCycleDate = ArrayList<PublicChartLandscapeModel.PublicFundDateStep>()

    //走势的日期时间节点类型
    var indexChartCycleDate = 0

    // 构成-切换图表选项卡
    var indexOfChartType = 0

    //是否为可货币基金
    var isCurrency: Boolean = false

    var tabIndex = 0

    /**
     * Builds one switch item per date step in the same order, so an index into the result is also
     * an index into chartCycleDate. The rate text is filled only on tab 0 and never for currency
     * funds; tab 1 gives an empty rate. Null step fields become "".
     */
    private fun fetchCircleDate(): ArrayList<TLSwitchViewWithMoreBean> {
        val list = ArrayList<TLSwitchViewWithMoreBean>()
        for (item in chartCycleDate) {
            var itemRate: String? = ""
            itemRate = if (indexOfChartType == 0) {
                item.rate?.formatToPositive()
            } else {
                ""
            }
            val viewWithMoreBean = TLSwitchViewWithMoreBean(
                item.desc ?: "", if (isCurrency) "" else itemRate ?: "",
                item.start_date ?: "", item.end_date ?: "",
                item.type ?: "", item.risk_start_date ?: "",
                item.risk_end_date ?: ""
            )
            list.add(viewWithMoreBean)
        }
        return list
    }

    private fun formatDate(date: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val date1 = simpleDateFormat.parse(date)
        return DateFormatUtil.formatTime(date1.time)
    }

    /**
     * Picks the net-value request for the chosen period, or does nothing for a null item or for a
     * non-currency fund on a tab other than 0 or 1.
     */
    fun onChart(data: TLSwitchViewWithMoreBean?) {
        if(data == null){
            return
        }
        if (isCurrency) {
            requestPublicFundNv(
                code, data.startDate, data.endDate, false
            )
        } else {
            when (indexOfChartType) {
                0 -> {
                    // Only the fq request gets its dates run through a long, from the form
                    // date2LongWithNoLine reads into the form long2DateWithLine writes; the plain
                    // request takes the stored strings as they are.
                    val startDate = data.startDate.date2LongWithNoLine().long2DateWithLine()
                    val endDate = data.endDate.date2LongWithNoLine().long2DateWithLine()
                    requestPublicFundNvFq(
                        code, startDate,
                        endDate, false
                    )
                }
                1 -> {
                    requestPublicFundNv(
                        code, data.startDate, data.endDate, false
                    )
                }
            }
        }
    }

    /**
     * Uses the item's risk dates as the range and passes desc as the last argument to fetchData;
     * type is kept for the follow-up requests.
     */
    fun onSPoint(data: TLSwitchViewWithMoreBean) {
        val startDate = data.riskStartDate
        val endDate = data.riskEndDate
        val riskStartDate = data.desc
        val dateRangeType = data.type
        SPointModelV2.fetchData(
            mContext,
            false, name, startDate, code, endDate, riskStartDate
        ) { chart, leftPoint, chartMinX, chartMaxX, chartMinY, chartMaxY, sPResult, scatterPlotDateRange, riskSpotSweetPionInfoBean ->
            mView.onSPointData(
                chart,
                null,
                leftPoint,
                chartMinX,
                chartMaxX,
                chartMinY,
                chartMaxY,
                sPResult
            )
            // Follow-ups run only when the fetch returns a non-empty date range and an info bean;
            // that range is sent in the endDate slot of both requests.
            if (!scatterPlotDateRange.isNullOrEmpty() && riskSpotSweetPionInfoBean != null) {
                requestScatterPlotLately(
                    code,
                    dateRangeType,
                    scatterPlotDateRange,
                    riskSpotSweetPionInfoBean.NR.toString(),
                    riskSpotSweetPionInfoBean.trt.toString(),
                    false
                )
                requestScatterPlotSweetPoint(dateRangeType,scatterPlotDateRange,false)
            }
        }
    }

    /**
     * Both indices are stored before fetchCircleDate runs, because the rate text depends on
     * indexOfChartType. The view always gets the full list; with an out-of-range index, say 5 when
     * there are 3 steps, it returns without any request.
     */
    fun onSwitchChartTab(tabSelectedIndex: Int, dateSelectedIndex: Int) {
        indexOfChartType = tabSelectedIndex
        indexChartCycleDate = dateSelectedIndex
        val mlCD = fetchCircleDate()
        mView.onChartDate(mlCD, indexChartCycleDate, indexOfChartType)
        val item = mlCD.getOrNull(indexChartCycleDate) ?: return
        // Tabs 0 and 1 both go to onChart, which tells them apart by indexOfChartType; every other
        // index loads scatter data.
        when (indexOfChartType) {
            0 ->{
                onChart(item)
            }
            1 -> {
                onChart(item)
            }
            else ->{
                onSPoint(item)
            }
        }
    }

    /**
     * Keeps the current tab and only changes the period.
     */
    fun onSwitchCycleDate(indexOfDate: Int) {
        onSwitchChartTab(indexOfChartType, indexOfDate)
    }

    /**
     * The response, including any dialog use, is handled by the closure object, not by this
     * method.
     */
    override fun requestPublicFundDateStep(fundCode: String, showDialog: Boolean) {
        mModel.requestPublicFundDateStep(fundCode)
            .subscribe(PublicChartLandscapePresenterRequestPublicFundDateStepClosure(showDialog, this, mContext))
    }

    override fun requestPublicFundNv(
        fundCode: String,
        startDate: String,
        endDate: String,
        showDialog: Boolean
    ) {
        if (mFundNvDisposable != null) {
            mFundNvDisposable?.dispose()
        }
        mModel.requestPublicFundNv(fundCode, startDate, endDate)
            .subscribe(PublicChartLandscapePresenterRequestPublicFundNvClosure(showDialog, this, mContext))
    }

    override fun requestPublicFundNvFq(
        fundCode: String,
        startDate: String,
        endDate: String,
        showDialog: Boolean
    ) {
        if (mFundNvFqDisposable != null) {
            mFundNvFqDisposable?.dispose()
        }
        mModel.requestPublicFundNvFq(fundCode, startDate, endDate)
            .subscribe(PublicChartLandscapePresenterRequestPublicFundNvFqClosure(showDialog, this, mContext))
    }

    override fun requestPublicFundVolatileData(
        securityCode: String,
        startDate: String,
        endDate: String,
        showDialog: Boolean
    ) {
        mModel.requestPublicFundVolatileData(securityCode, startDate, endDate)
            .subscribe(PublicChartLandscapePresenterRequestPublicFundVolatileDataClosure(showDialog, this, mContext))
    }

    override fun requestScatterPlotData(
        version: String,
        fundCode: String,
        startDate: String,
        endDate: String,
        showDialog: Boolean
    ) {
        mModel.requestScatterPlotData(version, fundCode, startDate, endDate)
            .subscribe(PublicChartLandscapePresenterRequestScatterPlotDataClosure(showDialog, this, mContext))
    }

    override fun requestScatterPlotLately(
        fundCode: String,
        dateRange: String,
        endDate: String,
        nr: String,
        trt: String,
        showDialog: Boolean
    ) {
        mModel.requestScatterPlotLately(fundCode, dateRange, endDate, nr, trt)
            .subscribe(PublicChartLandscapePresenterRequestScatterPlotLatelyClosure(showDialog, this, mContext))
    }

    override fun requestScatterPlotSweetPoint(
        dateRange: String,
        endDate: String,
        showDialog: Boolean
    ) {
        mModel.requestScatterPlotSweetPoint(dateRange, endDate)
            .subscribe(PublicChartLandscapePresenterRequestScatterPlotSweetPointClosure(showDialog, this, mContext))
    }

    /**
     * Emits one point per row that has a date and a value passing NumberUtil.isValid. A null value
     * becomes 0.0 first and is then checked like any other. The x value comes from
     * date2LongWithLine.
     */
    fun parseToChartDailyProData(listData: List<PublicChartLandscapeModel.LineNvBean>): ArrayList<JLineChart.JPoint> {
        val list = ArrayList<JLineChart.JPoint>()
        for (item in listData) {
            val xs = item.date
            val ys = item.dailyPro?.toDouble() ?: 0.0
            if (NumberUtil.isValid(ys) && xs != null) {
                // JPoint is built through a JLineChart instance, so a new chart object is created
                // for each point.
                list.add(JLineChart(MainApplication.getInstance()).JPoint(xs.date2LongWithLine(), ys))
            }
        }
        return list
    }

    /**
     * Same filtering as parseToChartDailyProData, but the y value is unitNV.
     */
    fun parseToChartRateData(listData: List<PublicChartLandscapeModel.LineNvBean>): ArrayList<JLineChart.JPoint> {
        val list = ArrayList<JLineChart.JPoint>()
        for (item in listData) {
            val xs = item.date
            val ys = item.unitNV?.toDouble() ?: 0.0
            if (NumberUtil.isValid(ys) && xs != null) {
                list.add(JLineChart(MainApplication.getInstance()).JPoint(xs.date2LongWithLine(), ys))
            }
        }
        return list
    }

    /**
     * Same filtering again with weekYeild as the y value; here the date check comes before the
     * validity check.
     */
    fun parseToChartWeekYeild(listData: List<PublicChartLandscapeModel.LineNvBean>): ArrayList<JLineChart.JPoint> {
        val list = ArrayList<JLineChart.JPoint>()
        for (item in listData) {
            val xs = item.date
            val ys = item.weekYeild?.toDouble() ?: 0.0
            if (xs != null && NumberUtil.isValid(ys)) {
                list.add(JLineChart(MainApplication.getInstance()).JPoint(xs.date2LongWithLine(), ys))
            }
        }
        return list
    }
}
