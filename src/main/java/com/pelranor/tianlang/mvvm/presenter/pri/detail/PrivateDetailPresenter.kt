/*
 * Presenter for a private fund detail screen: it keeps the screen state (chart type, selected date
 * range, the adjusted versus cumulative net value toggle and the fund identity), starts model
 * requests whose results go to separate closure objects, and turns chart responses into point
 * lists for the view. Switching a chart tab or date range first rebuilds the range tab beans from
 * chartCycleDate and sends them to the view, then onChart requests net values or retracement data
 * for the selected range. netValueTypeIsFQ is read both when the tab labels are built and when
 * responses are parsed, so both use the same series as long as it is set before the switch.
 */
package com.pelranor.tianlang.mvvm.presenter.pri.detail

import android.text.TextUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailContract
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.utils.DateFormatUtil
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.dalvalio.ui.extension.formatToPositive
import io.reactivex.disposables.Disposable

class PrivateDetailPresenter : PrivateDetailContract.Presenter() {

    var optional: Boolean = false
    var netValueTypeIsFQ = true  //净值走势是否显示复权(默认显示)
    var canPurchase: Boolean = false
    var titleTop = 0
    /**
     * Value 2 is handled like 1 here: onChart sends both to the retracement request, and
     * fetchCircleDate shows rate labels only when this is 0.
     */
    var indexOfChartType: Int = 0//当前点击的是哪个方式绘制折线图的 1:点击的是累计每日涨幅/便动态回撤的 0:点击的是净值
    /**
     * Index into the list that fetchCircleDate builds; if it is out of range, onSwitchChartTab
     * still sends the tabs to the view but requests no chart.
     */
    var indexChartCycleDate: Int = 0
    var indexDateMoreDialog: Int? = null
    /**
     * Source for fetchCircleDate; the order of its items is the order of the range tabs, and it
     * must be filled before a tab switch can request any chart.
     */
    var chartCycleDate = ArrayList<PrivateDetailModel.PrivateFundDateStepBean>()

    var fundType = ""
    var classTypeStr = ""
    var isTitleNormal = true
    //两个图片+两个跳转的URL
    var videoPicUrl = ""
    var videoUrl = ""
    var adPicUrl = ""
    var adUrl = ""
    var fundName = ""
    var fundCode = ""

    var fundNameZ = ""
    var fundCodeZ = ""
    /**
     * Builds a new list with one bean per chartCycleDate entry on every call. The rate label is
     * set only for the net value chart, from riseRate when the adjusted series is shown and from
     * riseRateLJ otherwise. For example, with indexOfChartType 1, every bean gets an empty rate
     * label.
     */
    fun fetchCircleDate(): ArrayList<TLSwitchViewWithMoreBean> {
        return ArrayList<TLSwitchViewWithMoreBean>().apply {
            for (item in chartCycleDate) {
                val rateStr = if (indexOfChartType == 0) {
                    if (netValueTypeIsFQ) {
                        item.riseRate?.formatToPositive()
                    } else {
                        item.riseRateLJ?.formatToPositive()
                    }
                } else {
                    ""
                }
                // Null fields become empty strings, so the start and end dates later passed to the
                // model can be empty; the last two fields are always empty here.
                val it = TLSwitchViewWithMoreBean(item.stepStr ?: "", rateStr
                    ?: "", item.start_date ?: "", item.end_date ?: "", item.stepType ?: "", "", "")
                add(it)
            }
        }
    }

    /**
     * A null bean does nothing and cancels nothing. Otherwise any subscriptions held in both
     * fields are disposed before the new request starts, whichever chart type is active.
     */
    fun onChart(data: TLSwitchViewWithMoreBean?) {
        if (data == null) {
            return
        }
        disposableNetValue?.dispose()
        disposableDynamicRetracement?.dispose()
        // For any value other than 0, 1 or 2, the old subscriptions are disposed and no new
        // request is made.
        when (indexOfChartType) {
            0 -> requestPrivateNetValues(fundCode, data, false)//点击的是净值
            1, 2 -> requestPrivateDynamicRetracement(fundCode, data, false) //点击的是累计每日涨幅/便动态回撤
        }
    }

    /**
     * Kept as fields so that onChart can dispose them before a new chart request.
     */
    var disposableNetValue: Disposable? = null
    var disposableDynamicRetracement: Disposable? = null

    /**
     * Both start at the placeholder "--" until a value is stored.
     */
    var maxBackFQ = "--"
    var maxBackLJ = "--"

    val mapRange: HashMap<String, List<String>> = HashMap()
    val mapYear: HashMap<String, List<String>> = HashMap()

    /**
     * Both indices are stored first because fetchCircleDate reads indexOfChartType. The view then
     * gets the whole tab list, and only the selected item is charted. For example, tab 0 with
     * cycle 2 in a five item list sends all five labelled beans and requests net values for item
     * 2's date range.
     */
    fun onSwitchChartTab(indexOfChartType: Int, indexChartCycleDate: Int) {
        this.indexOfChartType = indexOfChartType
        this.indexChartCycleDate = indexChartCycleDate
        fetchCircleDate()
            .apply {
                mView.onChartDate(this,
                    this@PrivateDetailPresenter.indexChartCycleDate,
                    this@PrivateDetailPresenter.indexOfChartType)
                this.getOrNull(this@PrivateDetailPresenter.indexChartCycleDate)?.let {
                    onChart(it)
                }
            }
    }

    /**
     * Keeps the current chart type and changes only the selected range.
     */
    fun onSwitchCycleDate(index: Int) {
        onSwitchChartTab(indexOfChartType, index)
    }

    /**一般详情*/
    override fun requestPrivateDetail(fundCode: String, showDialog: Boolean) {
        // The response is handled by the closure, which receives the dialog flag, this presenter
        // and the context.
        mModel.requestPrivateDetail(fundCode)
            .subscribe(PrivateDetailPresenterRequestPrivateDetailClosure(showDialog, this, mContext))
    }

    /**私募近期涨幅*/
    override fun requestPrivateDateStep(fundCode: String, showDialog: Boolean) {
        mModel.requestPrivateDateStep(fundCode)
            .subscribe(PrivateDetailPresenterRequestPrivateDateStepClosure(showDialog, this, mContext))
    }

    /**私募净值*/
    override fun requestPrivateNetValues(
        fundCode: String, data: TLSwitchViewWithMoreBean, showDialog: Boolean
    ) {
        // Only the bean's start and end dates are used; onChart passes the fundCode field as the
        // fund.
        mModel.requestPrivateNetValues(fundCode, data.startDate, data.endDate)
            .subscribe(PrivateDetailPresenterRequestPrivateNetValuesClosure(showDialog, this, mContext))
    }

    /**私募累计每日/动态回撤*/
    override fun requestPrivateDynamicRetracement(
        fundCode: String, data: TLSwitchViewWithMoreBean, showDialog: Boolean
    ) {
        mModel.requestPrivateDynamicRetracement(fundCode, data.startDate, data.endDate)
            .subscribe(PrivateDetailPresenterRequestPrivateDynamicRetracementClosure(showDialog, this, mContext))
    }


    /**基金净值*/
    internal fun handlePrivateNetValues(
        pdnvr: PrivateDetailModel.PrivateDetailNetValueReturn
    ) {
        // Each entry gives one net value point, from smPer for the adjusted series or from
        // smTotalPer otherwise, and a null or non-numeric value becomes 0.0. A benchmark point is
        // added only when hsPer is non-empty, so the benchmark list can be shorter than the net
        // value list. Null or empty data sends the error callback instead.
        val data = pdnvr.data
        if (!data.isNullOrEmpty()) {
            val netValuePoints = ArrayList<JLineChart.ChartPoint>()
            val hsNetValuePoints = ArrayList<JLineChart.ChartPoint>()
            data.forEach {
                // A null date is parsed as an empty string.
                val dateLong = DateFormatUtil.dateStringToLong(it.netDate ?: "")
                //净值
                if (netValueTypeIsFQ) {
                    netValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            it.smPer?.toDoubleOrNull() ?: 0.0
                        )
                    )
                } else {
                    netValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            it.smTotalPer?.toDoubleOrNull() ?: 0.0
                        )
                    )
                }
                //沪深300数据
                if (!TextUtils.isEmpty(it.hsPer)) {
                    hsNetValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            it.hsPer?.toDoubleOrNull() ?: 0.0
                        )
                    )
                }
            }
            // A missing base_type is shown as "--".
            mView?.onChartNetValue(netValuePoints, hsNetValuePoints, pdnvr.base_type ?: "--")
        } else {
            mView.returnPrivateNetValuesError()
        }
    }

    // 规模走势--私募
    internal fun handlePrivateScaleTrend(pddrr: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
        // Builds one point per entry from total_amount and tracks the largest amount. Because
        // maxNum starts at 0.0, it stays 0.0 if every amount is zero, negative or unparsable. For
        // example, amounts "5", "12" and "x" give points 5, 12 and 0, with a maximum of 12.
        val data = pddrr.data
        val pointList = data?.points
        if (!pointList.isNullOrEmpty()) {
            //基础绘制,全部
            val totalAmounts = ArrayList<JLineChart.ChartPoint>()
            var maxNum = 0.0
            for (netValuePoint in pointList!!) {
                val dateLong = DateFormatUtil.dateStringToLong(netValuePoint.netDate ?: "")
                if ((netValuePoint.total_amount?.toDoubleOrNull() ?: 0.0) > maxNum) {
                    maxNum = (netValuePoint.total_amount?.toDoubleOrNull() ?: 0.0)
                }
                totalAmounts.add(
                    JLineChart(MainApplication.getInstance()).ChartPoint(
                        dateLong,
                        netValuePoint.total_amount?.toDoubleOrNull() ?: 0.0
                    )
                )
            }
            val totalAmountPoints: ArrayList<JLineChart.ChartPoint> = totalAmounts
            mView?.onChartScaleTrend(totalAmountPoints, maxNum)
        } else {
            // A null data object or an empty point list both lead here.
            mView.returnPrivateScaleTrendError()
        }
    }

    // 动态回撤--私募
    internal fun handlePrivateDynamicRetracement(pddrr: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
        // The maximum drawdown and its date are taken from the adjusted or the cumulative fields
        // according to the toggle, and either can be null and is passed on as it is. The points
        // follow the same toggle, smBack or smTotalBack, and each missing or non-numeric value
        // becomes 0.0.
        val data = pddrr.data
        val maxBack = if (netValueTypeIsFQ) {
            data?.maxBack
        } else {
            data?.maxTotalBack
        }
        val maxBackDate = if (netValueTypeIsFQ) {
            data?.maxBackDate
        } else {
            data?.maxTotalBackDate
        }
        val pointList = data?.points
        if (!pointList.isNullOrEmpty()) {
            //基础绘制,全部
            val netValuePoints = ArrayList<JLineChart.ChartPoint>()
            //沪深300
            val hsNetValuePoints = ArrayList<JLineChart.ChartPoint>()
            for (netValuePoint in pointList!!) {
                val dateLong = DateFormatUtil.dateStringToLong(netValuePoint.netDate ?: "")
                if (netValueTypeIsFQ) {
                    netValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            netValuePoint.smBack?.toDoubleOrNull() ?: 0.0
                        )
                    )
                } else {
                    netValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            netValuePoint.smTotalBack?.toDoubleOrNull() ?: 0.0
                        )
                    )
                }
                //沪深300
                if (!TextUtils.isEmpty(netValuePoint.hsBack)) {
                    hsNetValuePoints.add(
                        JLineChart(MainApplication.getInstance()).ChartPoint(
                            dateLong,
                            netValuePoint.hsBack?.toDoubleOrNull() ?: 0.0
                        )
                    )
                }
            }
            mView?.onChartDynamicRetracement(
                netValuePoints,
                hsNetValuePoints,
                maxBack,
                maxBackDate,
                pddrr.base_type ?: "--"
            )
        } else {
            // On an empty result the drawdown values are not sent to the view.
            mView.returnPrivateDynamicRetracementError()
        }
    }

    /**年度收益率*/
    override fun requestPriDetailYearRate(fundCode: String, showDialog: Boolean) {
        // The annual return result is handled by its own closure, with the same arguments as the
        // other requests.
        mModel.requestPriDetailYearRate(fundCode)
            .subscribe(PrivateDetailPresenterRequestPriDetailYearRateClosure(showDialog, this, mContext))
    }

    /**历史新高列表*/
    override fun requestPriDetailNewHighCount(fundCode: String, showDialog: Boolean) {
        mModel.requestPriDetailNewHighCount(fundCode)
            .subscribe(PrivateDetailPresenterRequestPriDetailNewHighCountClosure(showDialog, this, mContext))
    }

    /**
     * The response is handled by a dedicated closure, like every request in this class.
     */
    override fun requestPriDetailFixMd(fundCode: String, showDialog: Boolean) {
        mModel.requestPriDetailFixMd(fundCode)
            .subscribe(PrivateDetailPresenterRequestPriDetailFixMdClosure(showDialog, this, mContext))
    }

    /**收益率列表*/
    override fun requestPrivateRateList(fundCode: String, showDialog: Boolean) {
        // The rate list result goes to its own closure together with the dialog flag.
        mModel.requestPrivateRateList(fundCode)
            .subscribe(PrivateDetailPresenterRequestPrivateRateListClosure(showDialog, this, mContext))
    }

    override fun requestPriDetailEarnChance(fundCode: String, showDialog: Boolean) {
        mModel.requestPriDetailEarnChance(fundCode)
            .subscribe(PrivateDetailPresenterRequestPriDetailEarnChanceClosure(showDialog, this, mContext))
    }

    /**
     * Rate period keys are kept in the companion object, so other code can read them without a
     * presenter instance.
     */
    companion object {
        val RATE_TYPE_SIN = "sin_rate"
        val RATE_TYPE_M3 = "m3_rate"
        val RATE_TYPE_M6 = "m6_rate"
        val RATE_TYPE_Y = "y_rate"
        val RATE_TYPE_Y2 = "y2_rate"
        val RATE_TYPE_Y3 = "y3_rate"
        val RATE_TYPE_TY = "ty_rate"
        val RATE_TYPE_M = "m_rate"
    }
}
