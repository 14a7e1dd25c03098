package com.pelranor.tianlang.mvvm.vm.pub

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.model.pub.SPointModelV2
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.mvvm.model.pub.ChartDataBean
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.PublicDetailInfoBean
import com.pelranor.tianlang.mvvm.model.pub.PublicDetailModel
import com.pelranor.tianlang.mvvm.model.pub.PublicTradeRuleBean
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.mvvm.vm.BaseDelegate
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.utils.DateFormatUtil
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.dalvalio.ui.tlview.chart.TLOffsetPoint
import com.dalvalio.ui.extension.date2LongWithLine
import com.dalvalio.ui.extension.date2LongWithNoLine
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.long2DateWithLine
import io.reactivex.disposables.Disposable

/**
 * 公募基金详情：基本信息（申购期 / 认购期）、交易规则、广告、走势图（收益率、净值、风险收益散点）
 */
class PublicDetailPresenter(val delegate: Delegate) : BasePresenter<PublicDetailModel>() {

    var code = ""
    var name = ""
    /** 从基金转换选择转入基金进入 */
    var fromConversion = false
    var swMin = 0.0
    var swMax = 0.0
    var isCurrency = false
    var optional = false

    /** 走势图类型：0 收益率走势，1 净值（货币基金为万份收益），2 风险收益散点 */
    var indexOfChartType = 0
    private var indexChartCycleDate = 0

    /** 走势区间 */
    val chartCycleDate = ArrayList<PublicChartLandscapeModel.PublicFundDateStep>()

    /** 甜点（最佳风险收益点）请求 */
    var disposableSweet: Disposable? = null
    private var disposableChart: Disposable? = null
    private val chartModel = PublicChartLandscapeModel()

    fun getIndexChartCycleDate(): Int = indexChartCycleDate

    override fun fetchModel(): PublicDetailModel = PublicDetailModel()

    /**
     * 基金信息；认购期的基金走认购的界面与规则
     */
    override fun http(loading: Boolean) {
        show(loading, PublicDetailActivity::class.java)
        tlModel.requestInfo(code) { info, err ->
            if (info == null) {
                handle2(false, PublicDetailActivity::class.java)
                delegate.onErr(err)
                return@requestInfo
            }
            handle2(true, PublicDetailActivity::class.java)
            isCurrency = info.dx_ft == "货币型"
            optional = info.optional == "1"
            if (isRg(info)) {
                delegate.onInfoRg(info)
                requestRule(true)
            } else {
                delegate.onInfo(info)
                requestRule(false)
                requestAd()
            }
        }.execute()
    }

    private fun isRg(info: PublicDetailInfoBean): Boolean = info.fund_type_desc.contains("认购")

    private fun requestRule(rg: Boolean) {
        tlModel.requestTradeRule(code) { buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean ->
            if (rg) delegate.onRuleRg(buy, ensure, earnings) else delegate.onRule(buy, ensure, earnings)
        }.execute()
    }

    private fun requestAd() {
        tlModel.requestAd(code) { ad, _ ->
            delegate.onAd(ad ?: ADInfo())
        }.execute()
    }

    private fun fetchCircleDate(): ArrayList<TLSwitchViewWithMoreBean> {
        val list = ArrayList<TLSwitchViewWithMoreBean>()
        for (item in chartCycleDate) {
            val rate = if (indexOfChartType == 0 && !isCurrency) item.rate?.formatToPositive() ?: "" else ""
            list.add(
                TLSwitchViewWithMoreBean(
                    item.desc ?: "", rate, item.start_date ?: "", item.end_date ?: "",
                    item.type ?: "", item.risk_start_date ?: "", item.risk_end_date ?: ""
                )
            )
        }
        return list
    }

    fun onSwitchChartTab(tabSelectedIndex: Int, dateSelectedIndex: Int) {
        indexOfChartType = tabSelectedIndex
        indexChartCycleDate = dateSelectedIndex
        val dates = fetchCircleDate()
        delegate.onChartDate(dates, indexChartCycleDate, indexOfChartType)
        val item = dates.getOrNull(indexChartCycleDate) ?: return
        disposableChart?.dispose()
        disposableSweet?.dispose()
        when (indexOfChartType) {
            0 -> if (isCurrency) requestNv(item) else requestNvFq(item)
            1 -> requestNv(item)
            else -> requestSPoint(item)
        }
    }

    fun onSwitchCycleDate(indexOfDate: Int) {
        onSwitchChartTab(indexOfChartType, indexOfDate)
    }

    private fun point(date: String?, value: String?): JLineChart.ChartPoint? {
        val y = value?.toDoubleOrNull() ?: return null
        if (date.isNullOrEmpty()) return null
        return JLineChart(MainApplication.getInstance()).ChartPoint(DateFormatUtil.toMillis(date), y)
    }

    /**
     * 收益率走势：本基金、沪深300、同类平均
     */
    private fun requestNvFq(item: TLSwitchViewWithMoreBean) {
        val start = item.startDate.date2LongWithNoLine().long2DateWithLine()
        val end = item.endDate.date2LongWithNoLine().long2DateWithLine()
        disposableChart = chartModel.requestPublicFundNvFq(code, start, end).subscribe({ result ->
            val fund = ArrayList<JLineChart.ChartPoint>()
            val hs = ArrayList<JLineChart.ChartPoint>()
            val avg = ArrayList<JLineChart.ChartPoint>()
            result.data?.forEach { bean ->
                point(bean.tradingDay, bean.unitNVRRate)?.let { fund.add(it) }
                point(bean.tradingDay, bean.hsRate)?.let { hs.add(it) }
                point(bean.tradingDay, bean.classifyAvgRate)?.let { avg.add(it) }
            }
            delegate.onChartLeft(fund, hs, avg)
        }, {
            delegate.onChartLeft(arrayListOf(), null, null)
        })
    }

    /**
     * 单位净值走势（货币基金：收益率走势为七日年化，净值为万份收益）
     */
    private fun requestNv(item: TLSwitchViewWithMoreBean) {
        disposableChart = chartModel.requestPublicFundNv(code, item.startDate, item.endDate).subscribe({ result ->
            val list = ArrayList<JLineChart.ChartPoint>()
            result.records?.forEach { bean ->
                val value = when {
                    !isCurrency -> bean.unitNV
                    indexOfChartType == 0 -> bean.weekYeild
                    else -> bean.dailyPro
                }
                val y = value?.toDoubleOrNull()
                val date = bean.date
                if (y != null && date != null) {
                    list.add(JLineChart(MainApplication.getInstance()).ChartPoint(date.date2LongWithLine(), y))
                }
            }
            list.reverse()
            delegate.onChartLeft(list, null, null)
        }, {
            delegate.onChartLeft(arrayListOf(), null, null)
        })
    }

    /**
     * 风险收益散点图，取回后再取同区间的甜点
     */
    private fun requestSPoint(item: TLSwitchViewWithMoreBean) {
        val activity = ActivityFinder.findActivity(PublicDetailActivity::class.java) ?: return
        SPointModelV2.fetchData(
            activity, false, name, item.riskStartDate, code, item.riskEndDate, item.desc
        ) { chart, standPoint, minNR, maxNR, minTRT, maxTRT, describe, endDate, riskPoint ->
            delegate.onSPointData(chart, null, standPoint, maxNR, minNR, maxTRT, minTRT, describe)
            if (!endDate.isNullOrEmpty() && riskPoint != null) {
                disposableSweet = chartModel.requestScatterPlotSweetPoint(item.type, endDate).subscribe({ result ->
                    val sweet = result.data ?: return@subscribe
                    val nr = sweet.NR?.toDoubleOrNull()
                    val trt = sweet.TRT?.toDoubleOrNull()
                    if (nr != null && trt != null) {
                        delegate.onSweetPoint(SPointBeanV2Java.SPointDstBeanJava(nr, trt, false, ""))
                    }
                }, { })
            }
        }
    }

    interface Delegate : BaseDelegate {
        fun onInfo(infoBean: PublicDetailInfoBean)
        fun onInfoRg(infoBean: PublicDetailInfoBean)
        fun onChartDate(data: ArrayList<TLSwitchViewWithMoreBean>, selectionIndex: Int, visibleCount: Int)
        fun onLineOffset(data: ArrayList<TLOffsetPoint>)
        fun onHistory(data: ArrayList<ChartDataBean>)
        fun onChartLeft(fundList: ArrayList<JLineChart.ChartPoint>, stockIndex: ArrayList<JLineChart.ChartPoint>?, type: ArrayList<JLineChart.ChartPoint>?)
        fun onAd(ad: ADInfo)
        fun onSPointDescribe(data: SPointDescribeBean)
        fun onRule(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean)
        fun onRuleRg(buy: PublicTradeRuleBean, ensure: PublicTradeRuleBean, earnings: PublicTradeRuleBean)
        fun onSweetPoint(sweetPoint: SPointBeanV2Java.SPointDstBeanJava)
        fun onSPointData(
            data: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, selection: SPointBeanV2Java.SPointDstBeanJava?,
            sweet: SPointBeanV2Java.SPointDstBeanJava?, fundMaxVal: Double, fundMinVal: Double,
            raxisMaxVal: Double, raxisMinVal: Double, describe: SPointDescribeBean?
        )
    }
}
