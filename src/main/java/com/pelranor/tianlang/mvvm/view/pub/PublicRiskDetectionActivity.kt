/*
 * Builds a fund risk-scan screen for the single fund whose code and name arrive in the intent. The
 * lifecycle runs in this order: initDatas stores the code and name on the presenter, initViews
 * prepares every RecyclerView and keeps the content area invisible, and doHttp asks the presenter
 * for the scan. When the result arrives, returnRiskDetection turns each risk string into a
 * Boolean? on the presenter, then calls one update method per indicator; each reads its flag back
 * to fill a title row, a normal, abnormal or unknown panel, lists and charts. The two performance
 * lists and those flags are the shared state that showUIAllOrRisk later reads to switch between
 * the all view and the risk-only view.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.graphics.Color
import android.view.View
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicRiskDetectionContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.PublicRiskDetectionModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.presenter.pub.PublicRiskDetectionPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.RiskHideAndShowLayout
import com.pelranor.tianlang.views.RiskIndicatorData
import com.pelranor.tianlang.views.RiskResultIndicatorListener
import com.pelranor.tianlang.views.custom.HistogramChartData
import com.pelranor.tianlang.views.custom.PieChartData
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import kotlinx.android.synthetic.main.activity_public_risk_detection.*
import java.text.SimpleDateFormat

/**
 * 基金扫雷
 */
class PublicRiskDetectionActivity : TLBaseActivity2<PublicRiskDetectionPresenter, PublicRiskDetectionModel>(), PublicRiskDetectionContract.View {

    /**
     * 业绩表现--源数据列表
     */
    private val listPerformanceSource =
        arrayListOf<PublicRiskDetectionModel.PerformanceBeanCustom>()

    /**
     * 风险指标清单列表
     */
    private val listPerformanceRisk =
        arrayListOf<PublicRiskDetectionModel.PerformanceBeanCustom>()


    /**
     * 各模块提示信息
     */
    private val onDxClickListener = object : OnDxClickListener {
        // One listener serves all four tip icons; the view id chooses which description page
        // opens.
        override fun onDxClick(v: View) {
            // Each icon maps to a fixed index from 0 to 3, passed to
            // toPublicRiskDetectionDescActivity: performance 0, operations 1, size and holder
            // structure 2, portfolio 3. Ids not listed here are ignored.
            when (v.id) {
                R.id.ivTipPerformance -> ActivityModel(this@PublicRiskDetectionActivity).toPublicRiskDetectionDescActivity(0)
                R.id.ivTipOperations -> ActivityModel(this@PublicRiskDetectionActivity).toPublicRiskDetectionDescActivity(1)
                R.id.ivTipSizeAndHolderStructure -> ActivityModel(this@PublicRiskDetectionActivity).toPublicRiskDetectionDescActivity(2)
                R.id.ivTipFundPortfolio -> ActivityModel(this@PublicRiskDetectionActivity).toPublicRiskDetectionDescActivity(3)
            }
        }
    }

    /**
     * Turns a "yyyy.MM.dd" date string into a quarter label for the bar charts. For example,
     * "2021.06.30" splits into ["2021", "06", "30"], month 6 falls in 4..6, and the result is
     * "2021Q2". Null, empty and "--" inputs, and any string that does not split into exactly three
     * parts, give "--".
     */
    private fun dateToQ(date: String?): String {
        // The "--" check matters because the update methods store "--" as the date text whenever
        // endDate is null, and that text reaches this method.
        if (date.isNullOrEmpty() || date == "--") return "--"
        val list = date.split(".")
        if (list.size == 3) {
            val year = list[0]
            // toInt on the middle part assumes a numeric month; the callers pass strings made with
            // SimpleDateFormat("yyyy.MM.dd"), so the part is a zero-padded number such as "06".
            val month = list[1].toInt()
            val i = when (month) {
                in 1..3 -> 1
                in 4..6 -> 2
                in 7..9 -> 3
                else -> 4
            }
            // The year part is used exactly as written, with no parsing, so "2021" stays "2021".
            return "${year}Q$i"
        }
        return "--"
    }

    /**
     * Maps the server's risk code to the tri-state flag used across this screen: "0" gives false
     * (normal), "1" gives true (abnormal), and "2" or any other string gives null, which every
     * update method treats as unknown. returnRiskDetection substitutes "2" for a missing field, so
     * a missing flag also ends up as null.
     */
    private fun riskStrToBool(riskStr: String): Boolean? {
        return when (riskStr) {
            "0" -> {
                false
            }
            "1" -> {
                true
            }
            "2" -> {
                null
            }
            else -> {
                null
            }
        }
    }

    /**
     * 显示提示文案信息整体切换布局
     */
    private fun setShowContentNormalOrAbnormal(
        contentNormalView: View?,
        contentAbnormalView: View?,
        contentUnknownView: View?,
        isAbnormal: Boolean?
    ) {
        // Exactly one of the three panels is left visible: unknown for null, abnormal for true,
        // normal for false. Many callers pass the same view as both the normal and the abnormal
        // argument. Because each branch hides the other views first and makes its own view visible
        // last, that shared view ends up visible for either known state and hidden only for
        // unknown.
        if (isAbnormal == null) {
            //未知
            contentNormalView?.visibility = View.GONE
            // The abnormal panel must be hidden before anything is made visible. When it is the
            // same view as the normal panel it becomes GONE here, which is what the unknown state
            // needs.
            contentAbnormalView?.visibility = View.GONE
            contentUnknownView?.visibility = View.VISIBLE
        } else if (isAbnormal) {
            //异常
            contentUnknownView?.visibility = View.GONE
            // In the abnormal state the normal panel is hidden before the abnormal panel is shown,
            // so a view passed as both ends up VISIBLE.
            contentNormalView?.visibility = View.GONE
            contentAbnormalView?.visibility = View.VISIBLE
        } else {
            //正常
            contentUnknownView?.visibility = View.GONE
            contentAbnormalView?.visibility = View.GONE
            contentNormalView?.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the result indicator's listener to switch between showing every indicator and
     * showing only the abnormal ones. Every expandable content frame is first collapsed, and
     * setStateShow(false) is called on its title, so either mode starts with all sections closed.
     * In all mode every group and title is shown and the performance list gets the full source
     * list. In risk mode every group and title is hidden, then only those whose presenter flag is
     * exactly true are shown again.
     */
    private fun showUIAllOrRisk(showAll: Boolean) {
        //收起所有内容ui
        flCompanyExecutiveChangeContent.visibility = View.GONE
        rhasCompanyExecutiveChangeTitle.setStateShow(false)
        flManagementScaleChangeContent.visibility = View.GONE
        rhasManagementScaleChangeTitle.setStateShow(false)
        flFundManagerChangeContent.visibility = View.GONE
        rhasFundManagerChangeTitle.setStateShow(false)
        flFundProductStatusContent.visibility = View.GONE
        rhasFundProductStatusTitle.setStateShow(false)
        flFundViolationPenaltyContent.visibility = View.GONE
        rhasFundViolationPenaltyTitle.setStateShow(false)
        flFundStartRatingContent.visibility = View.GONE
        rhasFundStartRatingTitle.setStateShow(false)
        flFundSizeContent.visibility = View.GONE
        rhasFundSizeTitle.setStateShow(false)
        flFundShareChangesContent.visibility = View.GONE
        rhasFundShareChangesTitle.setStateShow(false)
        flSingleHolderShareRatioContent.visibility = View.GONE
        rhasSingleHolderShareRatioTitle.setStateShow(false)
        flHolderStructureContent.visibility = View.GONE
        rhasHolderStructureTitle.setStateShow(false)
        flInstitutionsShareChangesContent.visibility = View.GONE
        rhasInstitutionsShareChangesTitle.setStateShow(false)
        flAssetAllocationRatioContent.visibility = View.GONE
        rhasAssetAllocationRatioTitle.setStateShow(false)
        flStockHoldingConcentrationContent.visibility = View.GONE
        rhasStockHoldingConcentrationTitle.setStateShow(false)
        flIndustryConcentrationContent.visibility = View.GONE
        rhasIndustryConcentrationTitle.setStateShow(false)
        flTurnoverRateContent.visibility = View.GONE
        rhasTurnoverRateTitle.setStateShow(false)
        flAwkwardStockStatusContent.visibility = View.GONE
        rhasAwkwardStockStatusTitle.setStateShow(false)
        // The all-or-risk switch only changes visibility. The data bound by the update methods
        // stays in the views, so switching back and forth needs no new request.
        if (showAll) {
            //全部
            llAllPerformance.visibility = View.VISIBLE
            llAllOperations.visibility = View.VISIBLE
            llAllSizeAndHolderStructure.visibility = View.VISIBLE
            llAllFundPortfolio.visibility = View.VISIBLE
            //rv
            mPresenter?.updateRvPerformance(listPerformanceSource)
            //标题指标数据及风险状态 全部显示
            rhasCompanyExecutiveChangeTitle.visibility = View.VISIBLE
            rhasManagementScaleChangeTitle.visibility = View.VISIBLE
            rhasFundManagerChangeTitle.visibility = View.VISIBLE
            rhasFundProductStatusTitle.visibility = View.VISIBLE
            rhasFundViolationPenaltyTitle.visibility = View.VISIBLE
            rhasFundStartRatingTitle.visibility = View.VISIBLE
            rhasFundSizeTitle.visibility = View.VISIBLE
            rhasFundShareChangesTitle.visibility = View.VISIBLE
            rhasSingleHolderShareRatioTitle.visibility = View.VISIBLE
            rhasHolderStructureTitle.visibility = View.VISIBLE
            rhasInstitutionsShareChangesTitle.visibility = View.VISIBLE
            rhasAssetAllocationRatioTitle.visibility = View.VISIBLE
            rhasStockHoldingConcentrationTitle.visibility = View.VISIBLE
            rhasIndustryConcentrationTitle.visibility = View.VISIBLE
            rhasTurnoverRateTitle.visibility = View.VISIBLE
            rhasAwkwardStockStatusTitle.visibility = View.VISIBLE
        } else {
            //风险
            llAllPerformance.visibility = View.GONE
            llAllOperations.visibility = View.GONE
            llAllSizeAndHolderStructure.visibility = View.GONE
            llAllFundPortfolio.visibility = View.GONE
            //标题指标数据及风险状态 先全部隐藏，再只显示有风险的
            rhasCompanyExecutiveChangeTitle.visibility = View.GONE
            rhasManagementScaleChangeTitle.visibility = View.GONE
            rhasFundManagerChangeTitle.visibility = View.GONE
            rhasFundProductStatusTitle.visibility = View.GONE
            rhasFundViolationPenaltyTitle.visibility = View.GONE
            rhasFundStartRatingTitle.visibility = View.GONE
            rhasFundSizeTitle.visibility = View.GONE
            rhasFundShareChangesTitle.visibility = View.GONE
            rhasSingleHolderShareRatioTitle.visibility = View.GONE
            rhasHolderStructureTitle.visibility = View.GONE
            rhasInstitutionsShareChangesTitle.visibility = View.GONE
            rhasAssetAllocationRatioTitle.visibility = View.GONE
            rhasStockHoldingConcentrationTitle.visibility = View.GONE
            rhasIndustryConcentrationTitle.visibility = View.GONE
            rhasTurnoverRateTitle.visibility = View.GONE
            rhasAwkwardStockStatusTitle.visibility = View.GONE

            // The performance group is shown in risk mode only when at least one performance
            // indicator was flagged true in updateRvPerformanceData. Its list is then rebound to
            // the risky rows only, and showing all again rebinds the full source list.
            if (listPerformanceRisk.isNotEmpty()) {
                llAllPerformance.visibility = View.VISIBLE
                //rv
                mPresenter?.updateRvPerformance(listPerformanceRisk)
            }

            // A group container becomes visible as soon as any one of its indicators is flagged
            // true; several checks may set the same container, which is harmless. The comparison
            // is "== true" because the flags are Boolean? and null must count as no risk here. The
            // operations group covers six flags, size and holder structure covers five, and
            // portfolio covers five.
            if (mPresenter!!.getAdvisorPersonnelRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasCompanyExecutiveChangeTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getAdvisorScaleRankRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasManagementScaleChangeTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getManagerRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasFundManagerChangeTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getStatusRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasFundProductStatusTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getViolationsRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasFundViolationPenaltyTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getRatingRisk() == true) {
                llAllOperations.visibility = View.VISIBLE
                rhasFundStartRatingTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getScaleRisk() == true) {
                llAllSizeAndHolderStructure.visibility = View.VISIBLE
                rhasFundSizeTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getSharesChangeRisk() == true) {
                llAllSizeAndHolderStructure.visibility = View.VISIBLE
                rhasFundShareChangesTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getHolderSharesRatioRisk() == true) {
                llAllSizeAndHolderStructure.visibility = View.VISIBLE
                rhasSingleHolderShareRatioTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getInstitutionHoldRatioRisk() == true) {
                llAllSizeAndHolderStructure.visibility = View.VISIBLE
                rhasHolderStructureTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getInstitutionHoldSharesRisk() == true) {
                llAllSizeAndHolderStructure.visibility = View.VISIBLE
                rhasInstitutionsShareChangesTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getCurrencyRatioRisk() == true) {
                llAllFundPortfolio.visibility = View.VISIBLE
                rhasAssetAllocationRatioTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getKeyStockRatioRisk() == true) {
                llAllFundPortfolio.visibility = View.VISIBLE
                rhasStockHoldingConcentrationTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getIndustryRatioRisk() == true) {
                llAllFundPortfolio.visibility = View.VISIBLE
                rhasIndustryConcentrationTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getTurnoverRateRisk() == true) {
                llAllFundPortfolio.visibility = View.VISIBLE
                rhasTurnoverRateTitle.visibility = View.VISIBLE
            }
            if (mPresenter!!.getKeyStockStatusRisk() == true) {
                llAllFundPortfolio.visibility = View.VISIBLE
                rhasAwkwardStockStatusTitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the asset-allocation section from the latest currencyRatio entry: a title row with
     * status "失衡" or "正常", a pie chart, a legend list, a description and two dates. An unknown
     * flag shows only the unknown panel and an unknown title. A known flag with an empty or null
     * list still sets the title and panels but leaves the chart and texts untouched.
     */
    private fun updateAssetAllocationRatioData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.currencyRatio
        // The presenter flag, not the list, decides between the unknown and known branches; an
        // empty list with a known flag still takes the known branch.
        if (mPresenter!!.getCurrencyRatioRisk() == null) {
            //未知
            rhasAssetAllocationRatioTitle.setStateShow(false)
            rhasAssetAllocationRatioTitle.setData(RiskIndicatorData().apply {
                title = "资产配置比例"
                status = "未知"
                risk = null
            })
            // The same layout is passed as both normal and abnormal content; see
            // setShowContentNormalOrAbnormal for why it stays visible in both known states.
            setShowContentNormalOrAbnormal(
                llAssetAllocationRatioContentNormalAndAbnormal,
                llAssetAllocationRatioContentNormalAndAbnormal,
                llAssetAllocationRatioContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llAssetAllocationRatioContentNormalAndAbnormal,
                llAssetAllocationRatioContentNormalAndAbnormal,
                llAssetAllocationRatioContentUnknown,
                mPresenter!!.getCurrencyRatioRisk()
            )
            // The title row is reset with setStateShow(false) before new data is set, as in every
            // other indicator.
            rhasAssetAllocationRatioTitle.setStateShow(false)
            rhasAssetAllocationRatioTitle.setData(RiskIndicatorData().apply {
                title = "资产配置比例"
                status =
                    if (mPresenter!!.getCurrencyRatioRisk()!!) {
                        "失衡"
                    } else {
                        "正常"
                    }
                risk = mPresenter!!.getCurrencyRatioRisk()
            })
            // The return comes after the title and panels are set, so the header still reflects
            // the flag when the server sends no allocation rows.
            if (list.isNullOrEmpty()) {
                return
            }
            val beanCustom = PublicRiskDetectionModel.AssetAllocationRatioBeanCustom()
            val listData =
                arrayListOf<PublicRiskDetectionModel.AssetAllocationRatioDataCustom>()

            //根据endDate升序排序 取最后一条数据
            val ratio = list.sortedBy { it.endDate }.last()
            //饼图各分类配色
            // 股票	#B31E23
            // 债券	#49A5FA
            // 基金	#FE5D4D
            // 贵金属	#FFCC53
            // 金融衍生品投资	#6F7CCD
            // 现金+买入返售债券	#E7500F
            // 其他	#FF9507
            val stockRatio = ratio.stockRatio ?: 0.0
            val bondRatio = ratio.bondRatio ?: 0.0
            val fundRatio = ratio.fundRatio ?: 0.0
            val metalsRatio = ratio.metalsRatio ?: 0.0
            val derivaRatio = ratio.derivaRatio ?: 0.0
            val currencyRatio = ratio.currencyRatio ?: 0.0
            val returnRatio = ratio.returnRatio ?: 0.0
            // Missing ratios count as 0.0, and "other" is whatever remains of 100. For example,
            // stock 60, bond 25, currency 5 and returnRatio 3, with the rest missing, give other =
            // 100 - 60 - 25 - 5 - 3 = 7. Ratios are on a 0 to 100 scale, as this subtraction and
            // the later division by 100 show.
            val otherRatio = 100 - stockRatio - bondRatio - fundRatio - metalsRatio - derivaRatio - currencyRatio - returnRatio
            if (stockRatio != 0.0) {
                val data = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data.name = "股票"
                data.value = stockRatio
                data.valueStr = stockRatio.normal().toPercent()
                data.color = "#B31E23"
                listData.add(data)
            }
            if (bondRatio != 0.0) {
                val data = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data.name = "债券"
                data.value = bondRatio
                data.valueStr = bondRatio.normal().toPercent()
                data.color = "#49A5FA"
                listData.add(data)
            }
            if (fundRatio != 0.0) {
                val data = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data.name = "基金"
                data.value = fundRatio
                data.valueStr = fundRatio.normal().toPercent()
                data.color = "#FE5D4D"
                listData.add(data)
            }
            if (metalsRatio != 0.0) {
                val data = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data.name = "贵金属"
                data.value = metalsRatio
                data.valueStr = metalsRatio.normal().toPercent()
                data.color = "#FFCC53"
                listData.add(data)
            }
            if (derivaRatio != 0.0) {
                val data1 = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data1.name = "金融衍生品投资"
                data1.value = derivaRatio
                data1.valueStr = derivaRatio.normal().toPercent()
                data1.color = "#6F7CCD"
                listData.add(data1)
            }
            // Cash and reverse-repo bonds are merged into one slice. With currency 5 and
            // returnRatio 3 the slice is 8, shown through normal().toPercent().
            if (currencyRatio + returnRatio != 0.0) {
                val data2 = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data2.name = "现金+买入返售债券"
                data2.value = currencyRatio + returnRatio
                data2.valueStr = (currencyRatio + returnRatio).normal().toPercent()
                data2.color = "#E7500F"
                listData.add(data2)
            }
            // The "other" slice is added whenever the remainder is not exactly 0.0, so a remainder
            // of 7 adds one more row and slice. Each category is added only when non-zero, so the
            // legend and chart have the same entries in the same order.
            if (otherRatio != 0.0) {
                val data3 = PublicRiskDetectionModel.AssetAllocationRatioDataCustom()
                data3.name = "其他"
                data3.value = otherRatio
                data3.valueStr = otherRatio.normal().toPercent()
                data3.color = "#FF9507"
                listData.add(data3)
            }

            // The description follows the presenter flag only; the ratios computed above do not
            // change it.
            beanCustom.riskDesc =
                if (mPresenter!!.getCurrencyRatioRisk()!!)
                    "现金+买入返售债券比例超过80%，资产配置比例失衡"
                else
                    "资产配置比例未见失衡"
            // endDate and publDate are read with the pattern "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            // passed through UTCToCST, and printed as "yyyy.MM.dd"; a null date prints "--". The
            // same conversion is repeated throughout this class for every server date.
            beanCustom.endTime = if (ratio.endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    ratio.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            beanCustom.publishTime = if (ratio.publDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    ratio.publDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            beanCustom.dataList = listData
            // The legend list and the pie chart are built from the same dataList, so legend rows
            // and chart slices stay in one-to-one order.
            mPresenter?.updateRvAssetAllocationRatio(beanCustom.dataList)
            //饼图数据
            val listPC = arrayListOf<PieChartData>()
            beanCustom.dataList.forEach {
                // Each slice gets value / 100 as a fraction and its legend color parsed from the
                // hex string; a 60.0 stock ratio becomes the slice 0.6f in red.
                listPC.add(PieChartData((it.value / 100).toFloat(), Color.parseColor(it.color)))
            }
            pcvAssetAllocationRatio.setData(listPC)
            tvAssetAllocationRatioDesc.text = beanCustom.riskDesc
            tvAssetAllocationRatioEndTime.text = "报告期：${beanCustom.endTime}"
            tvAssetAllocationRatioPublishTime.text = "发布日期：${beanCustom.publishTime}"
        }
    }

    /**
     * Fills the heavy-position stock status section: the title status names limit-down or
     * suspension when flagged, and the list shows each stock from keyStockStatus in ascending
     * endDate order. The unknown branch and the empty-list return behave as in the other sections:
     * the title and panels are set before any list check.
     */
    private fun updateAwkwardStockStatusData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.keyStockStatus
        if (mPresenter!!.getKeyStockStatusRisk() == null) {
            //未知
            rhasAwkwardStockStatusTitle.setStateShow(false)
            rhasAwkwardStockStatusTitle.setData(RiskIndicatorData().apply {
                title = "重仓股状态"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llAwkwardStockStatusContentNormal,
                llAwkwardStockStatusContentAbnormal,
                llAwkwardStockStatusContentUnknown,
                null
            )
        } else {
            //正常和异常
            rhasAwkwardStockStatusTitle.setStateShow(false)
            rhasAwkwardStockStatusTitle.setData(RiskIndicatorData().apply {
                title = "重仓股状态"
                status = if (mPresenter!!.getKeyStockStatusRisk()!!) "重仓股处于跌停或停牌状态" else "正常"
                risk = mPresenter!!.getKeyStockStatusRisk()
            })
            setShowContentNormalOrAbnormal(
                llAwkwardStockStatusContentNormal,
                llAwkwardStockStatusContentAbnormal,
                llAwkwardStockStatusContentUnknown,
                mPresenter!!.getKeyStockStatusRisk()
            )
            // This section has separate normal and abnormal panels, unlike the many sections that
            // pass one shared view.
            if (list.isNullOrEmpty()) {
                return
            }
            val custom = PublicRiskDetectionModel.AwkwardStockStatusBeanCustom()
            val listDataCustom =
                arrayListOf<PublicRiskDetectionModel.AwkwardStockStatusDataCustom>()

            // sortedBy puts entries with a null endDate first, so the list shows the oldest rows
            // at the top and the newest at the bottom.
            list.sortedBy { it.endDate }.forEachIndexed { _, bean ->
                val beanCustom = PublicRiskDetectionModel.AwkwardStockStatusDataCustom()
                beanCustom.name = bean.stockName ?: "--"
                beanCustom.code = bean.stockCode ?: "--"
                // Unlike the other sections, this time keeps hours and minutes ("yyyy.MM.dd
                // HH:mm").
                beanCustom.updateTime = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd HH:mm")
                )
                beanCustom.price = "${bean.closePrice?.normal() ?: "--"}"
                // A suspended stock ("1") shows "--" as its change even if riseRange has a value;
                // otherwise the change is shown with formatToPositive and toPercent, or "--" when
                // missing.
                beanCustom.riseRange =
                    if (bean.suspend == "1") "--" else "${bean.riseRange?.normal()?.formatToPositive()?.toPercent() ?: "--"}"
                // Limit-down takes precedence: a row with declineLimit "1" and suspend "1" shows
                // "跌停". Any other combination shows "--".
                beanCustom.status = if (bean.declineLimit == "1") "跌停" else if (bean.suspend == "1") "停牌" else "--"
                listDataCustom.add(beanCustom)
            }
            custom.dataList = listDataCustom
            mPresenter?.updateRvAwkwardStockStatus(custom.dataList)
        }
    }

    /**
     * Fills the fund-company executive change section: the title row and the risk text both say
     * how many changes there were in three months, and the list shows one row per advisorPersonnel
     * entry. The change count is the list size, or "--" when the list is null or empty. For
     * example, three entries with the flag true give "3个月内变更3次". An unknown flag shows only the
     * unknown panel.
     */
    private fun updateCompanyExecutiveChangeData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.advisorPersonnel
        val risk = mPresenter!!.getAdvisorPersonnelRisk()
        if (risk == null) {
            //未知
            rhasCompanyExecutiveChangeTitle.setStateShow(false)
            rhasCompanyExecutiveChangeTitle.setData(RiskIndicatorData().apply {
                title = "基金管理公司高管变更"
                status = "未知"
                this.risk = null
            })
            setShowContentNormalOrAbnormal(
                llCompanyExecutiveChangeContentNormal,
                llCompanyExecutiveChangeContentAbnormal,
                llCompanyExecutiveChangeContentUnknown,
                null
            )
        } else {
            //正常和异常
            val data = RiskIndicatorData().apply {
                title = "基金管理公司高管变更"
                status =
                    if (mPresenter!!.getAdvisorPersonnelRisk()!!) {
                        "3个月内变更${if (list.isNullOrEmpty()) "--" else list.size}次"
                    } else {
                        "3个月内无变更"
                    }
                this.risk = mPresenter!!.getAdvisorPersonnelRisk()
            }
            // The title is reset, then given data built above, in that order, matching every other
            // section.
            rhasCompanyExecutiveChangeTitle.setStateShow(false)
            rhasCompanyExecutiveChangeTitle.setData(data)
            // The same status text is repeated in the content area so the collapsed title and the
            // expanded panel agree.
            tvRiskDescCompanyExecutiveChange.text =
                if (mPresenter!!.getAdvisorPersonnelRisk()!!) {
                    "3个月内变更${if (list.isNullOrEmpty()) "--" else list.size}次"
                } else {
                    "3个月内无变更"
                }

            setShowContentNormalOrAbnormal(
                llCompanyExecutiveChangeContentNormal,
                llCompanyExecutiveChangeContentAbnormal,
                llCompanyExecutiveChangeContentUnknown,
                mPresenter!!.getAdvisorPersonnelRisk()
            )
            val listBeanCustom =
                arrayListOf<PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom>()
            // Rows keep the server's order; unlike the chart sections, this list is not sorted. A
            // null list leaves the bound list empty.
            list?.forEachIndexed { _, bean ->
                val isNow = bean.incumbent ?: "1"
                // Both the start and end dates are formatted for every row, and then one of them
                // is chosen by the incumbent flag below.
                val accessionDate = if (bean.accessionDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.accessionDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val dimissionDate = if (bean.dimissionDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.dimissionDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val beanCustom = PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom()
                beanCustom.name = bean.name ?: "--"
                beanCustom.position = bean.postName ?: "--"
                // A missing incumbent counts as "1", so such a person is shown as "在任" with the
                // accession date. Any other value shows "离任" with the dismissal date, or "--" when
                // that date is null.
                beanCustom.newOrLeavingDate = if (isNow == "1") accessionDate else dimissionDate
                beanCustom.employmentStatus = if (isNow == "1") "在任" else "离任"
                beanCustom.infoSource = "消息来源：${bean.source ?: "--"}"
                beanCustom.publishDate =
                    "发布日期：${if (bean.publDate == null) "--" else DateUtils2.millis2String(
                        UTCToCST(
                            bean.publDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        ), SimpleDateFormat("yyyy.MM.dd")
                    )}"
                listBeanCustom.add(beanCustom)
            }
            mPresenter?.updateRvCompanyExecutiveChange(listBeanCustom)
        }
    }

    /**
     * Fills the fund manager change section in the same way as the executive section: the status
     * counts list entries when flagged ("3个月内变更2次" for two entries), or says no change, and the
     * list shows one row per manager with the date chosen by the incumbent flag. An unknown flag
     * shows only the unknown panel.
     */
    private fun updateFundManagerChangeData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.manager
        val fundManagerRisk = mPresenter!!.getManagerRisk()
        if (fundManagerRisk == null) {
            //未知
            rhasFundManagerChangeTitle.setStateShow(false)
            rhasFundManagerChangeTitle.setData(RiskIndicatorData().apply {
                title = "基金产品对应的基金经理变更"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llFundManagerChangeContentNormal,
                llFundManagerChangeContentAbnormal,
                llFundManagerChangeContentUnknown,
                null
            )
        } else {
            //正常和异常
            val data = RiskIndicatorData().apply {
                title = "基金产品对应的基金经理变更"
                status =
                    if (mPresenter!!.getManagerRisk()!!) {
                        "3个月内变更${if (list.isNullOrEmpty()) "--" else list.size}次"
                    } else {
                        "3个月内无变更"
                    }
                // The risk stored in the title data is the non-null flag, since this branch runs
                // only after the null case is handled above.
                this.risk = mPresenter!!.getManagerRisk()!!
            }
            rhasFundManagerChangeTitle.setStateShow(false)
            rhasFundManagerChangeTitle.setData(data)
            setShowContentNormalOrAbnormal(
                llFundManagerChangeContentNormal,
                llFundManagerChangeContentAbnormal,
                llFundManagerChangeContentUnknown,
                mPresenter!!.getManagerRisk()!!
            )
            val listBeanCustom =
                arrayListOf<PublicRiskDetectionModel.FundManagerChangeBeanCustom>()
            list?.forEachIndexed { _, bean ->
                val isNow = bean.incumbent ?: "1"
                val accessionDate = if (bean.accessionDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.accessionDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val dimissionDate = if (bean.dimissionDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.dimissionDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val beanCustom = PublicRiskDetectionModel.FundManagerChangeBeanCustom()
                beanCustom.name = bean.name ?: "--"
                // Managers have no post name in this model, so the position column is set to an
                // empty string rather than "--".
                beanCustom.position = ""
                beanCustom.newOrLeavingDate = if (isNow == "1") accessionDate else dimissionDate
                beanCustom.employmentStatus = if (isNow == "1") "在任" else "离任"
                beanCustom.infoSource = "消息来源：${bean.source ?: "--"}"
                beanCustom.publishDate =
                    "发布日期：${if (bean.publDate == null) "--" else DateUtils2.millis2String(
                        UTCToCST(
                            bean.publDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        ), SimpleDateFormat("yyyy.MM.dd")
                    )}"
                listBeanCustom.add(beanCustom)
            }
            mPresenter?.updateRvFundManagerChange(listBeanCustom)
        }
    }

    /**
     * Fills only the title row for the fund product status; this section binds no list. When
     * normal the status reads "正常". When flagged it reads the desc of the first status entry, or
     * "--" when that desc is null or the list is empty.
     */
    private fun updateFundProductStatusData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.status
        if (mPresenter!!.getStatusRisk() == null) {
            //未知
            rhasFundProductStatusTitle.setStateShow(false)
            rhasFundProductStatusTitle.setData(RiskIndicatorData().apply {
                title = "基金产品状态"
                risk = null
                status = "未知"
            })
            // The same layout is passed for normal and abnormal content, so it is visible for both
            // known states and hidden only when the flag is unknown.
            setShowContentNormalOrAbnormal(
                llFundProductStatusContentNormalAndAbnomal,
                llFundProductStatusContentNormalAndAbnomal,
                llFundProductStatusContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llFundProductStatusContentNormalAndAbnomal,
                llFundProductStatusContentNormalAndAbnomal,
                llFundProductStatusContentUnknown,
                mPresenter!!.getStatusRisk()
            )
            val stateTitle = RiskIndicatorData().apply {
                title = "基金产品状态"
                risk = mPresenter!!.getStatusRisk()
                // "--" is a placeholder for the flagged case and is replaced just below when the
                // list has an entry.
                status =
                    if (!mPresenter!!.getStatusRisk()!!) {
                        "正常"
                    } else {
                        "--"
                    }
            }
            // Only the first element of status is used; entries after it are not shown.
            if (mPresenter!!.getStatusRisk()!! && !list.isNullOrEmpty()) {
                stateTitle.status = list.first().desc ?: "--"
            }
            rhasFundProductStatusTitle.setStateShow(false)
            rhasFundProductStatusTitle.setData(stateTitle)
        }
    }

    /**
     * Fills the share-change section with a bar chart and a small list built from sharesChange.
     * Unlike most sections, an empty or null list is treated the same as an unknown flag, so the
     * unknown panel is shown whenever there is no data to draw. The bars and the latest-period
     * values come from the list in ascending endDate order.
     */
    private fun updateFundShareChangesData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.sharesChange
        // The list check is in this condition because the code below reads last() of the built
        // list, which needs at least one element.
        if (mPresenter!!.getSharesChangeRisk() == null || list.isNullOrEmpty()) {
            //未知
            rhasFundShareChangesTitle.setStateShow(false)
            rhasFundShareChangesTitle.setData(RiskIndicatorData().apply {
                title = "份额变动"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llFundShareChangesContentNormalAndAbnormal,
                llFundShareChangesContentNormalAndAbnormal,
                llFundShareChangesContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llFundShareChangesContentNormalAndAbnormal,
                llFundShareChangesContentNormalAndAbnormal,
                llFundShareChangesContentUnknown,
                mPresenter!!.getSharesChangeRisk()
            )
            // Ascending order by endDate, with nulls first, makes the last element the latest
            // period that the description and end time use.
            val list = list.sortedBy { it.endDate }
            val listBarChart = arrayListOf<PublicRiskDetectionModel.FundShareChangesDataCustom>()
            list.forEachIndexed { _, bean ->
                val beanCustom = PublicRiskDetectionModel.FundShareChangesDataCustom()
                // A missing riseRate or share count becomes 0.0, so every entry still produces a
                // bar.
                beanCustom.preRate = bean.riseRate ?: 0.0
                beanCustom.date = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                beanCustom.assetSize = bean.shares ?: 0.0
                listBarChart.add(beanCustom)
            }

            rhasFundShareChangesTitle.setStateShow(false)
            rhasFundShareChangesTitle.setData(RiskIndicatorData().apply {
                title = "份额变动"
                status = if (mPresenter!!.getSharesChangeRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getSharesChangeRisk()
            })
            // The latest period's change rate and date drive the summary. For example, a last
            // riseRate of -25.0 sets abnormalFundShareChanges to true, since -25.0 < -20.0, and
            // its date becomes the end time.
            val pLevel = listBarChart.last().preRate
            val infoTime = listBarChart.last().date
            val bean =
                PublicRiskDetectionModel.FundShareChangesBeanCustom().apply {
                    // This field is computed from the latest rate alone, while the description
                    // text below follows the presenter flag.
                    abnormalFundShareChanges = pLevel < -20.0
                    riskFundShareChangesDesc =
                        if (mPresenter!!.getSharesChangeRisk()!!)
                            "基金份额缩水超过20%"
                        else
                            "基金份额未见大幅缩水"
                    fundShareChangesEndTime = infoTime
                    dataList = listBarChart
                }
            //风险描述、信息截至日期等信息
            tvFundShareChangesDesc.text = bean.riskFundShareChangesDesc
            // The small list is bound newest first. The "yyyy.MM.dd" strings are zero-padded, so
            // descending string order is chronological; "--" sorts after every date because '-'
            // comes before any digit.
            tvFundShareChangesEndTime.text = "截止日期：${bean.fundShareChangesEndTime}"
            //小清单
            mPresenter?.updateRvFundShareChanges(bean.dataList.sortedByDescending { it.date })
            //bar图
            val listBarData = arrayListOf<HistogramChartData>()
            for (data in bean.dataList) {
                // Each bar takes the share count as its height, the change rate as its second
                // value, and a quarter label from dateToQ, such as "2021Q2"; a "--" date gives a
                // "--" label.
                listBarData.add(HistogramChartData(data.assetSize, data.preRate, dateToQ(data.date)))
            }
            hcvFundShareChanges.initDataAndDrawView(listBarData)
        }
    }

    /**
     * Fills the fund size section: a bar chart and list of net assets per period from scale, plus
     * two checks on the latest available net assets and holder count. As with share changes, an
     * empty list counts as unknown. The net-assets check uses 0.5, which the description pairs
     * with 5000万元, and the holder check uses 200 people.
     */
    private fun updateFundSizeData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.scale
        // The list check sits here because the code below assumes at least one entry when it reads
        // the latest values.
        if (mPresenter!!.getScaleRisk() == null || list.isNullOrEmpty()) {
            //未知
            rhasFundSizeTitle.setStateShow(false)
            rhasFundSizeTitle.setData(RiskIndicatorData().apply {
                title = "基金规模"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llFundSizeContentNormalAndAbnormal,
                llFundSizeContentNormalAndAbnormal,
                llFundSizeContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llFundSizeContentNormalAndAbnormal,
                llFundSizeContentNormalAndAbnormal,
                llFundSizeContentUnknown,
                mPresenter!!.getScaleRisk()
            )
            val list = list.sortedBy { it.endDate }
            val listBarChart = arrayListOf<PublicRiskDetectionModel.FundSizeDataCustom>()
            // These hold the value and date of the last entry that has each field; maxName1 and
            // maxValue1 track net assets, maxName2 and maxValue2 track holder count. Despite the
            // "max" names, they are overwritten in date order, so they end with the latest
            // non-null value, not the largest.
            var maxName1 = ""
            var maxValue1: Double = 0.0
            var maxName2 = ""
            var maxValue2 = 0
            // Entries are visited in ascending endDate order, so every later non-null value
            // replaces the earlier one.
            list.forEachIndexed { _, bean ->
                val beanCustom = PublicRiskDetectionModel.FundSizeDataCustom()
                beanCustom.preRate = bean.riseRate ?: 0.0
                beanCustom.date = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                beanCustom.assetSize = bean.assets ?: 0.0
                listBarChart.add(beanCustom)
                //取最后一条有值的持有人数和资产净值
                if (bean.holderCount != null) {
                    // Only a non-null holderCount replaces the tracked value. If no entry has one,
                    // maxValue2 stays 0, which reads as abnormal (0 < 200), and the end date text
                    // is left empty.
                    maxValue2 = bean.holderCount
                    maxName2 = beanCustom.date
                }
                if (bean.assets != null) {
                    maxValue1 = bean.assets
                    maxName1 = beanCustom.date
                }
            }
            rhasFundSizeTitle.setStateShow(false)
            rhasFundSizeTitle.setData(RiskIndicatorData().apply {
                title = "基金规模"
                status = if (mPresenter!!.getScaleRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getScaleRisk()
            })
            // For example, latest assets 0.3 give 0.3 < 0.5, so the shrink text is chosen and the
            // icon is selected; 1.2 gives the normal text. If no entry has assets, the tracked
            // value stays 0.0 and the check is true.
            val isAbnormalFundSize = maxValue1 < 0.5
            // A holder count of 150 is below 200 and gives "持有人规模小于200人"; exactly 200 counts as
            // normal.
            val isAbnormalFundSizeHolderCount = maxValue2 < 200
            val bean =
                PublicRiskDetectionModel.FundSizeBeanCustom().apply {
                    this.isAbnormalFundSize = isAbnormalFundSize
                    riskFundSizeDesc =
                        if (isAbnormalFundSize)
                            "基金资产净值缩水至5000万元以下"
                        else
                            "基金资产净值保持在5000万元以上"
                    // Each check shows the date of the entry its value came from, which can differ
                    // from the other check when one field is missing in later periods.
                    fundSizeEndTime = maxName1
                    this.isAbnormalFundSizeHolderCount = isAbnormalFundSizeHolderCount
                    riskFundSizeHolderCountDesc =
                        if (isAbnormalFundSizeHolderCount) "持有人规模小于200人" else "持有人规模大于200人"
                    fundSizeHolderCountEndTime = maxName2
                    dataList = listBarChart
                }
            //风险描述、信息截至日期等信息
            ivRiskFundSize.isSelected = bean.isAbnormalFundSize
            tvRiskFundSizeDesc.text = bean.riskFundSizeDesc
            tvFundSizeEndTime.text = "截止日期：${bean.fundSizeEndTime}"
            ivRiskFundSizeHolderCount.isSelected = bean.isAbnormalFundSizeHolderCount
            tvRiskFundSizeHolderCountDesc.text = bean.riskFundSizeHolderCountDesc
            tvFundSizeHolderCountEndTime.text = "截止日期：${bean.fundSizeHolderCountEndTime}"
            //小清单
            mPresenter?.updateRvFundSize(bean.dataList.sortedByDescending { it.date })
            //bar图
            val listBarData = arrayListOf<HistogramChartData>()
            for (data in bean.dataList) {
                listBarData.add(HistogramChartData(data.assetSize, data.preRate, dateToQ(data.date)))
            }
            // Bars use net assets as the height and riseRate as the second value, in the same
            // ascending order as the source list.
            hcvFundSize.initDataAndDrawView(listBarData)
        }
    }

    /**
     * Fills the fund rating section: the title says downgraded or unchanged/upgraded by the flag,
     * and the top area shows the current star count, the agency, the update time and the previous
     * rating. The entries are sorted by endDate; the last one is taken as the current period and
     * the one before it as the previous period.
     */
    private fun updateFundStartRatingData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.rating
        if (mPresenter!!.getRatingRisk() == null) {
            //未知
            val data = RiskIndicatorData().apply {
                title = "基金评级变更"
                risk = null
            }
            rhasFundStartRatingTitle.setStateShow(false)
            data.status = "未知"
            rhasFundStartRatingTitle.setData(data)
            setShowContentNormalOrAbnormal(
                llFundStartRatingContentNormalAndAbnomal,
                llFundStartRatingContentNormalAndAbnomal,
                llFundStartRatingContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llFundStartRatingContentNormalAndAbnomal,
                llFundStartRatingContentNormalAndAbnomal,
                llFundStartRatingContentUnknown,
                mPresenter!!.getRatingRisk()
            )
            val data = RiskIndicatorData().apply {
                title = "基金评级变更"
                risk = mPresenter!!.getRatingRisk()
            }
            rhasFundStartRatingTitle.setStateShow(false)
            if (mPresenter!!.getRatingRisk()!!) {
                data.status = "评级下调"
            } else {
                data.status = "无变动/评级上调"
            }
            rhasFundStartRatingTitle.setData(data)
            //top内容
            val custom = PublicRiskDetectionModel.FundStartRatingBeanCustom()
            // With no rating entries the stars are set to 0 and every text shows "--", so the
            // previous-rating line is hidden below.
            if (list.isNullOrEmpty()) {
                custom.currentStarLevel = 0
                custom.ratingAgencies = "--"
                custom.updateTime = "--"
                custom.preStarLevel = "--"
            } else {
                // Ascending order by endDate, nulls first, makes last() the current period.
                val list = list.sortedBy { it.endDate }
                // A single entry has no previous period, so the previous rating is "--" and its
                // line is hidden.
                if (list.size == 1) {
                    custom.currentStarLevel = list.first().star ?: 0
                    custom.ratingAgencies = list.first().source ?: "--"
                    custom.updateTime = if (list.first().endDate == null) "--" else DateUtils2.millis2String(
                        UTCToCST(list.first().endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                        SimpleDateFormat("yyyy.MM.dd")
                    )
                    custom.preStarLevel = "--"
                } else {
                    //最后一条为本期，倒数第二条为上期
                    custom.currentStarLevel = list.last().star ?: 0
                    custom.ratingAgencies = list.last().source ?: "--"
                    custom.updateTime = if (list.last().endDate == null) "--" else DateUtils2.millis2String(
                        UTCToCST(list.last().endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                        SimpleDateFormat("yyyy.MM.dd")
                    )
                    // For example, stars [3, 4, 5] in date order give current 5 and previous "4",
                    // shown as "上期评级：4星". A null previous star becomes "--", which also hides the
                    // line.
                    custom.preStarLevel = "${list[list.lastIndex - 1].star ?: "--"}"
                }
            }
            rrsl.setStar(custom.currentStarLevel)
            tvRatingAgencies.text = "评级机构：${custom.ratingAgencies}"
            tvUpdateTime.text = "更新时间：${custom.updateTime}"
            tvPreStarLevel.text = "上期评级：${custom.preStarLevel}星"
            // Hiding depends on the exact "--" text; any real star value keeps the line visible.
            if (custom.preStarLevel == "--") {
                tvPreStarLevel.visibility = View.GONE
            } else {
                tvPreStarLevel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the violation penalty section: the title counts penalties when flagged ("2项处罚" for two
     * entries), or says none in three months, and the list shows one row per violations entry in
     * server order. An unknown flag shows only the unknown panel.
     */
    private fun updateFundViolationPenaltyData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.violations
        if (mPresenter!!.getViolationsRisk() == null) {
            //未知
            rhasFundViolationPenaltyTitle.setStateShow(false)
            rhasFundViolationPenaltyTitle.setData(RiskIndicatorData().apply {
                title = "基金违规处罚情况"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llFundViolationPenaltyContentNormal,
                llFundViolationPenaltyContentAbnormal,
                llFundViolationPenaltyContentUnknown,
                null
            )
        } else {
            //正常和异常
            val data = RiskIndicatorData().apply {
                title = "基金违规处罚情况"
                risk = mPresenter!!.getViolationsRisk()
                status =
                    if (mPresenter!!.getViolationsRisk()!!) {
                        // num is either the list size or "--", so a flagged fund with no rows
                        // reads "--项处罚".
                        val num = if (list.isNullOrEmpty()) "--" else list.size
                        "${num}项处罚"
                    } else {
                        "3个月内未受处罚"
                    }
            }
            rhasFundViolationPenaltyTitle.setStateShow(false)
            rhasFundViolationPenaltyTitle.setData(data)
            setShowContentNormalOrAbnormal(
                llFundViolationPenaltyContentNormal,
                llFundViolationPenaltyContentAbnormal,
                llFundViolationPenaltyContentUnknown,
                mPresenter!!.getViolationsRisk()
            )
            val listBeanCustom =
                arrayListOf<PublicRiskDetectionModel.FundViolationPenaltyBeanCustom>()
            // A null list leaves the bound list empty while the title and panels still follow the
            // flag.
            list?.forEachIndexed { _, bean ->
                val newDate = if (bean.beginDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.beginDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val leavingDate = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                val beanCustom = PublicRiskDetectionModel.FundViolationPenaltyBeanCustom()
                beanCustom.publishDate =
                    if (bean.publDate == null) "--" else DateUtils2.millis2String(
                        UTCToCST(
                            bean.publDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        ), SimpleDateFormat("yyyy.MM.dd")
                    )
                beanCustom.violationClause = bean.clause ?: "--"
                beanCustom.violationType = bean.illegalType ?: "--"
                beanCustom.penaltyType = bean.penalMsg ?: "--"
                // The penalty period joins the start and end dates with "-", for example
                // "2021.01.05-2021.03.05"; a missing side shows "--", as in "2021.01.05---".
                beanCustom.penaltyDate = "$newDate-$leavingDate"
                listBeanCustom.add(beanCustom)
            }
            mPresenter?.updateRvFundViolationPenalty(listBeanCustom)
        }
    }

    /**
     * Fills the holder structure section from the latest institutionHoldRatio entry: institution
     * and individual percentages, a two-slice pie chart, a description from the flag and the end
     * date. The title and panels are set before the empty-list return, as in the other sections.
     */
    private fun updateHolderStructureData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.institutionHoldRatio
        if (mPresenter!!.getInstitutionHoldRatioRisk() == null) {
            //未知
            rhasHolderStructureTitle.setStateShow(false)
            rhasHolderStructureTitle.setData(RiskIndicatorData().apply {
                title = "持有人结构"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llHolderStructureContentNormalAndAbnormal,
                llHolderStructureContentNormalAndAbnormal,
                llHolderStructureContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llHolderStructureContentNormalAndAbnormal,
                llHolderStructureContentNormalAndAbnormal,
                llHolderStructureContentUnknown,
                mPresenter!!.getInstitutionHoldRatioRisk()
            )
            rhasHolderStructureTitle.setStateShow(false)
            rhasHolderStructureTitle.setData(RiskIndicatorData().apply {
                title = "持有人结构"
                status = if (mPresenter!!.getInstitutionHoldRatioRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getInstitutionHoldRatioRisk()
            })
            // With a known flag and no rows, only the title and the panel visibility change; the
            // percentages and the chart keep what they had.
            if (list.isNullOrEmpty()) {
                return
            }
            //根据endDate升序排序 取最后一条数据
            val bean = list.sortedBy { it.endDate }.last()
            val beanCustom = PublicRiskDetectionModel.HolderStructureBeanCustom()
            // The abnormal field copies the presenter flag; it is not derived from the
            // percentages.
            beanCustom.isAbnormal = mPresenter!!.getInstitutionHoldRatioRisk()!!
            beanCustom.percentageInstitutions = bean.holdRatio ?: 0.0
            beanCustom.percentageIndividuals = bean.personalHoldRatio ?: 0.0
            beanCustom.riskHolderStructureDesc =
                if (mPresenter!!.getInstitutionHoldRatioRisk()!!) "机构持有比例过高" else "机构持有比例未见异常"
            beanCustom.endTime = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    bean.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            //占比
            tvHolderStructureInstitutionsPercentage.text =
                "${beanCustom.percentageInstitutions.normal().toPercent()}"
            tvHolderStructureIndividualsPercentage.text =
                "${beanCustom.percentageIndividuals.normal().toPercent()}"
            tvRiskHolderStructureDesc.text = beanCustom.riskHolderStructureDesc
            tvRiskHolderStructureEndTime.text = "截止日期：${beanCustom.endTime}"
            //饼图数据
            val listPC = arrayListOf<PieChartData>()
            // Percentages are on a 0 to 100 scale, so 70.0 for institutions and 30.0 for
            // individuals become slices of 0.7f and 0.3f. Missing values become 0.0 and give empty
            // slices.
            listPC.add(
                PieChartData(
                    (beanCustom.percentageInstitutions / 100).toFloat(),
                    ColorUtils2.getColor(R.color.color_red_b31e23)
                )
            )
            listPC.add(
                PieChartData(
                    (beanCustom.percentageIndividuals / 100).toFloat(),
                    ColorUtils2.getColor(R.color.color_yellow_ff992e)
                )
            )
            // The chart always gets two entries in the same order, institutions first in red and
            // individuals second in yellow.
            pcvHolderStructure.setData(listPC)
        }
    }

    /**
     * Fills the industry concentration section from the latest industryRatio entry: the five
     * largest industries plus an "other" remainder go into a legend list and a pie chart. The
     * title and description follow the flag, and the unknown and empty-list cases behave as in the
     * other sections.
     */
    private fun updateIndustryConcentrationData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.industryRatio
        if (mPresenter!!.getIndustryRatioRisk() == null) {
            //未知
            rhasIndustryConcentrationTitle.setStateShow(false)
            rhasIndustryConcentrationTitle.setData(RiskIndicatorData().apply {
                title = "行业集中度"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llIndustryConcentrationContentNormalAndAbnormal,
                llIndustryConcentrationContentNormalAndAbnormal,
                llIndustryConcentrationContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llIndustryConcentrationContentNormalAndAbnormal,
                llIndustryConcentrationContentNormalAndAbnormal,
                llIndustryConcentrationContentUnknown,
                mPresenter!!.getIndustryRatioRisk()
            )
            rhasIndustryConcentrationTitle.setStateShow(false)
            rhasIndustryConcentrationTitle.setData(RiskIndicatorData().apply {
                title = "行业集中度"
                status = if (mPresenter!!.getIndustryRatioRisk()!!) "过于集中" else "正常"
                risk = mPresenter!!.getIndustryRatioRisk()
            })
            if (list.isNullOrEmpty()) {
                return
            }
            val custom = PublicRiskDetectionModel.IndustryConcentrationBeanCustom()
            val listDataCustom =
                arrayListOf<PublicRiskDetectionModel.IndustryConcentrationDataCustom>()
            //根据endDate升序排序 取最后一条数据
            val ratio = list.sortedBy { it.endDate }.last()
            // When the latest entry has no industry rows the chart and list are bound empty, but
            // the description and dates are still set below.
            if (!ratio.list.isNullOrEmpty()) {
                // Six colors cover the five top industries, at indexes 0 to 4, and the "other"
                // slice, at index 5; widening the top-N cut would need more colors here.
                val colorList = mutableListOf<String>()
                colorList.add("#B31E23")
                colorList.add("#49A5FA")
                colorList.add("#FE5D4D")
                colorList.add("#FFCC53")
                colorList.add("#6F7CCD")
                colorList.add("#E7500F")
                // "other" starts at 100 and each shown industry is taken away. For example, ratios
                // 30, 20, 15, 10, 8 and 5 sorted descending keep the first five, which sum to 83,
                // so "other" is 17 and includes the 5 that was cut off.
                var otherRatio = 100.0
                //前端只能可视化前五行业，多的合并为其他
                val listInfo = ratio.list.sortedByDescending { it.ratio }
                (if (listInfo.size > 5) listInfo.subList(0, 5) else listInfo).forEachIndexed { index, data ->
                    val beanCustom = PublicRiskDetectionModel.IndustryConcentrationDataCustom()
                    beanCustom.name = data.name ?: "--"
                    beanCustom.value = data.ratio ?: 0.0
                    beanCustom.valueStr = "${data.ratio?.normal()?.toPercent() ?: "--"}"
                    // index runs from 0 to at most 4 because the list is cut to five, so the color
                    // lookup stays inside the six-entry list.
                    beanCustom.color = colorList[index]
                    listDataCustom.add(beanCustom)
                    otherRatio -= beanCustom.value
                }
                // "other" is added only when strictly positive. When the top five already sum to
                // 100 or more, no remainder slice appears.
                if (otherRatio > 0) {
                    val data = PublicRiskDetectionModel.IndustryConcentrationDataCustom()
                    data.name = "其他"
                    data.value = otherRatio
                    data.valueStr = "${otherRatio.normal()?.toPercent() ?: "--"}"
                    data.color = colorList[5]
                    listDataCustom.add(data)
                }
            }
            val tempRiskDesc = if (mPresenter!!.getIndustryRatioRisk()!!) {
                "基金持有重仓股所在行业中，前五大行业占基金资产净值比重超过80%，过于集中。"
            } else {
                "基金持有重仓股所在行业，未见过度集中"
            }
            custom.riskDesc = tempRiskDesc
            custom.endTime = if (ratio.endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    ratio.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            custom.publishTime = if (ratio.publDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    ratio.publDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            custom.dataList = listDataCustom
            mPresenter?.updateRvIndustryConcentration(custom.dataList)
            //饼图数据
            val listPC = arrayListOf<PieChartData>()
            custom.dataList.forEach {
                // The pie uses the same value / 100 scaling and hex colors as the legend, so a
                // 30.0 ratio becomes the slice 0.3f.
                listPC.add(PieChartData((it.value / 100).toFloat(), Color.parseColor(it.color)))
            }
            pcvIndustryConcentration.setData(listPC)
            tvIndustryConcentrationDesc.text = custom.riskDesc
            tvIndustryConcentrationEndTime.text = "报告期：${custom.endTime}"
            tvIndustryConcentrationPublishTime.text = "发布日期：${custom.publishTime}"
        }
    }

    /**
     * Fills the institution share change section: a bar chart of holdShares per period, a
     * newest-first list, and a description from the flag. The title and panels are set before the
     * empty-list return; then entries are sorted by endDate so the last one is the latest period.
     */
    private fun updateInstitutionsShareChangesData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.institutionHoldShares
        if (mPresenter!!.getInstitutionHoldSharesRisk() == null) {
            //未知
            rhasInstitutionsShareChangesTitle.setStateShow(false)
            rhasInstitutionsShareChangesTitle.setData(RiskIndicatorData().apply {
                title = "机构持有份额变动"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llInstitutionsShareChangesContentNormalAndAbnormal,
                llInstitutionsShareChangesContentNormalAndAbnormal,
                llInstitutionsShareChangesContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llInstitutionsShareChangesContentNormalAndAbnormal,
                llInstitutionsShareChangesContentNormalAndAbnormal,
                llInstitutionsShareChangesContentUnknown,
                mPresenter!!.getInstitutionHoldSharesRisk()
            )
            rhasInstitutionsShareChangesTitle.setStateShow(false)
            rhasInstitutionsShareChangesTitle.setData(RiskIndicatorData().apply {
                title = "机构持有份额变动"
                status = if (mPresenter!!.getInstitutionHoldSharesRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getInstitutionHoldSharesRisk()
            })
            // This return keeps last() below from running on an empty list; title and visibility
            // still reflect the flag.
            if (list.isNullOrEmpty()) {
                return
            }
            val list = list.sortedBy { it.endDate }
            val listBarChart =
                arrayListOf<PublicRiskDetectionModel.InstitutionsShareChangesDataCustom>()
            list.forEachIndexed { _, bean ->
                val beanCustom = PublicRiskDetectionModel.InstitutionsShareChangesDataCustom()
                beanCustom.preRate = bean.riseRate ?: 0.0
                beanCustom.date = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                beanCustom.holdShares = bean.holdShares ?: 0.0
                listBarChart.add(beanCustom)
            }
            // The latest period provides the end date and the rate for the abnormal field.
            val pLevel = listBarChart.last().preRate
            val infoTime = listBarChart.last().date
            val bean =
                PublicRiskDetectionModel.InstitutionsShareChangesBeanCustom().apply {
                    // For example, a latest riseRate of -30.0 gives true, since -30.0 < -20.0,
                    // while the description text depends on the presenter flag instead.
                    isAbnormal = pLevel < -20.0
                    riskInstitutionsShareChangesDesc =
                        if (mPresenter!!.getInstitutionHoldSharesRisk()!!)
                            "机构持有份额大幅缩水"
                        else
                            "机构持有份额未见大幅缩水"
                    institutionsShareChangesEndTime = infoTime
                    dataList = listBarChart
                }
            //风险描述、信息截至日期等信息
            tvInstitutionsShareChangesDesc.text = bean.riskInstitutionsShareChangesDesc
            tvInstitutionsShareChangesEndTime.text = "截止日期：${bean.institutionsShareChangesEndTime}"
            //小清单
            mPresenter?.updateRvInstitutionsShareChanges(bean.dataList.sortedByDescending { it.date })
            //bar图
            val listBarData = arrayListOf<HistogramChartData>()
            for (data in bean.dataList) {
                // Bars use institutional holdShares as the height, riseRate as the second value,
                // and dateToQ labels, oldest first.
                listBarData.add(HistogramChartData(data.holdShares, data.preRate, dateToQ(data.date)))
            }
            hcvInstitutionsShareChanges.initDataAndDrawView(listBarData)
        }
    }

    /**
     * Fills the fund company scale section with two parallel series built from each
     * advisorScaleRank entry: total fund scale and active equity scale. Each series gets its own
     * bar chart, rank texts and newest-first list, and one combined description states whether
     * scale shrank and how rank moved. An empty list is treated as unknown, because the code reads
     * last() of both series.
     */
    private fun updateManagementScaleChangeData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.advisorScaleRank
        // Both conditions lead to the unknown panel; a flag of "0" or "1" with no rows still shows
        // unknown here.
        if (mPresenter!!.getAdvisorScaleRankRisk() == null || list.isNullOrEmpty()) {
            //未知
            rhasManagementScaleChangeTitle.setStateShow(false)
            rhasManagementScaleChangeTitle.setData(RiskIndicatorData().apply {
                title = "基金管理公司管理规模变化"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llManagementScaleChangeContentNormalAndAbnormal,
                llManagementScaleChangeContentNormalAndAbnormal,
                llManagementScaleChangeContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llManagementScaleChangeContentNormalAndAbnormal,
                llManagementScaleChangeContentNormalAndAbnormal,
                llManagementScaleChangeContentUnknown,
                mPresenter!!.getAdvisorScaleRankRisk()
            )
            val list = list.sortedBy { it.endDate }
            val list1 =
                arrayListOf<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>()//总规模
            val list2 =
                arrayListOf<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>()//主动权益
            // Every source entry adds exactly one item to each series, so list1 and list2 always
            // have the same size and matching dates.
            list.forEachIndexed { _, bean ->
                val beanCustom = PublicRiskDetectionModel.ManagementScaleChangeDataCustom()
                beanCustom.preRate = bean.totalRiseRate ?: 0.0
                beanCustom.date = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                beanCustom.assetSize = bean.totalFundNV ?: 0.0
                beanCustom.rank = bean.fundNVRank ?: 0
                beanCustom.rankRise = bean.fundNVRankRise ?: 0
                beanCustom.rankAllCount = bean.totalAdvisor ?: 0
                list1.add(beanCustom)

                // The second item is built from the active-equity fields of the same entry;
                // missing numbers become 0.0 or 0.
                val beanCustom2 = PublicRiskDetectionModel.ManagementScaleChangeDataCustom()
                beanCustom2.preRate = bean.activeEFRiseRate ?: 0.0
                beanCustom2.date = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                    UTCToCST(
                        bean.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    ), SimpleDateFormat("yyyy.MM.dd")
                )
                beanCustom2.assetSize = bean.activeEFNV ?: 0.0
                beanCustom2.rank = bean.activeEFNVRank ?: 0
                beanCustom2.rankRise = bean.activeEFNVRankRise ?: 0
                beanCustom2.rankAllCount = bean.advisorOfActiveEF ?: 0
                list2.add(beanCustom2)
            }


            // Only the latest period decides the description and the abnormal marks; earlier
            // periods feed only the charts and lists.
            val preRateTotal = list1.last().preRate
            val rankRiseTotal = list1.last().rankRise
            val preRateActive = list2.last().preRate
            val rankRiseActive = list2.last().rankRise
            //总规模结论
            val totalResultDesc = if (preRateTotal < -20.0) "总规模大幅缩水，" else "总规模未见大幅缩水，"
            // rankRise compares this period's rank with the previous one: below 0 reads as a drop,
            // 0 as no change, above 0 as a rise. For example, -3 gives "排名下降。".
            val totalResultDesc2 = if (rankRiseTotal < 0) {
                "排名下降。"
            } else if (rankRiseTotal == 0) {
                "排名无变化。"
            } else {
                "排名上升。"
            }
            //主动权益规模结论
            val activeResultDesc = if (preRateActive < -20.0) {
                "在主动权益类基金中，其规模大幅缩水，"
            } else {
                "在主动权益类基金中，其规模未见大幅缩水，"
            }
            // The same three-way wording is written with the branches in another order; the
            // mapping is the same as for the total series.
            val activeResultDesc2 = if (rankRiseActive < 0) {
                "排名下降。"
            } else if (rankRiseActive != 0) {
                "排名上升。"
            } else {
                "排名无变化。"
            }

            // A series is marked abnormal when its scale fell by more than 20% or its rank fell by
            // 5 or more places. For example, rate -10.0 with rankRise -5 is abnormal, and rate
            // -10.0 with rankRise -4 is not.
            val isAbnormalALL =
                preRateTotal < -20.0 || rankRiseTotal <= -5
            val isAbnormalInitiative =
                preRateActive < -20.0 || rankRiseActive <= -5

            val data = RiskIndicatorData().apply {
                title = "基金管理公司管理规模变化"
                status = if (mPresenter!!.getAdvisorScaleRankRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getAdvisorScaleRankRisk()!!
            }
            rhasManagementScaleChangeTitle.setStateShow(false)
            rhasManagementScaleChangeTitle.setData(data)

            val beanCustom = PublicRiskDetectionModel.ManagementScaleChangeBeanCustom()
            beanCustom.riskDesc = "$totalResultDesc$totalResultDesc2$activeResultDesc$activeResultDesc2"
            beanCustom.endTime = list1.last().date
            beanCustom.isAbnormal = isAbnormalALL || isAbnormalInitiative
            beanCustom.isAbnormalALL = isAbnormalALL
            beanCustom.isAbnormalInitiative = isAbnormalInitiative
            beanCustom.rateAll = list1.last().preRate.normal().formatToPositive().toPercent()
            // Previous ranks need a second-to-last period; with one period the text is "--/--".
            // The current rank reads like "12/150", meaning rank 12 of 150 companies.
            if (list1.size >= 2) {
                beanCustom.preRankAll =
                    "${list1[list1.lastIndex - 1].rank}/${list1[list1.lastIndex - 1].rankAllCount}"
            } else {
                beanCustom.preRankAll = "--/--"
            }
            beanCustom.currentRankAll = "${list1.last().rank}/${list1.last().rankAllCount}"
            beanCustom.rateInitiative = list2.last().preRate.normal().formatToPositive().toPercent()
            // list1's size also serves for list2, since both series are filled in the same loop.
            if (list1.size >= 2) {
                beanCustom.preRankInitiative =
                    "${list2[list2.lastIndex - 1].rank}/${list2[list2.lastIndex - 1].rankAllCount}"
            } else {
                beanCustom.preRankInitiative = "--/--"
            }
            beanCustom.currentRankInitiative =
                "${list2.last().rank}/${list2.last().rankAllCount}"
            beanCustom.dataListAll = list1
            beanCustom.dataListInitiative = list2
            //小清单
            mPresenter?.updateRvRiskManagementScaleChangeAll(list1.sortedByDescending { it.date })
            mPresenter?.updateRvRiskManagementScaleChangeInitiative(list2.sortedByDescending { it.date })
            //描述 信息截至日期等信息
            tvManagementScaleChangeResult.text = beanCustom.riskDesc
            tvManagementScaleChangeDate.text = "截止日期：${beanCustom.endTime}"
            //总规模
            val listAll = beanCustom.dataListAll
            //主动权益规模
            val listInitiative = beanCustom.dataListInitiative

            ivRiskManagementScaleChangeAll.isSelected = beanCustom.isAbnormalALL
            tvRiskManagementScaleChangeAllRate.text = beanCustom.rateAll
            // The "rank/count" text is split back on "/" so the rank part can be colored red by
            // SpanUtils while the slash and the count keep the default color. "--/--" splits into
            // two parts and is drawn the same way.
            if (!beanCustom.preRankAll.isNullOrEmpty()) {
                val preRankAll = beanCustom.preRankAll.split("/")
                if (preRankAll.size >= 2) {
                    SpanUtils.with(tvRiskManagementScaleChangeAllPreRank)
                        .append(preRankAll[0]).setForegroundColor(ColorUtils2.getColor(R.color.color_red_bb353a)).append("/").append(preRankAll[1]).create()
                }
            }
            if (!beanCustom.currentRankAll.isNullOrEmpty()) {
                val currentRankAll = beanCustom.currentRankAll.split("/")
                if (currentRankAll.size >= 2) {
                    SpanUtils.with(tvRiskManagementScaleChangeAllCurrentRank)
                        .append(currentRankAll[0]).setForegroundColor(ColorUtils2.getColor(R.color.color_red_bb353a)).append("/").append(currentRankAll[1]).create()
                }
            }
            //bar图
            val listBarAllData = arrayListOf<HistogramChartData>()
            // Bars use the total fund net value as the height and the total rise rate as the
            // second value, oldest period first.
            for (data in listAll) {
                listBarAllData.add(HistogramChartData(data.assetSize, data.preRate, dateToQ(data.date)))
            }
            hcvManagementScaleChangeAll.initDataAndDrawView(listBarAllData)

            ivRiskManagementScaleChangeInitiative.isSelected = beanCustom.isAbnormalInitiative
            tvRiskManagementScaleChangeInitiativeRate.text = beanCustom.rateInitiative
            if (!beanCustom.preRankInitiative.isNullOrEmpty()) {
                val preRankInitiative = beanCustom.preRankInitiative.split("/")
                if (preRankInitiative.size >= 2) {
                    SpanUtils.with(tvRiskManagementScaleChangeInitiativePreRank)
                        .append("${preRankInitiative[0]}").setForegroundColor(ColorUtils2.getColor(R.color.color_red_bb353a)).append("/")
                        .append("${preRankInitiative[1]}").create()
                }
            }
            if (!beanCustom.currentRankInitiative.isNullOrEmpty()) {
                val currentRankInitiative = beanCustom.currentRankInitiative.split("/")
                if (currentRankInitiative.size >= 2) {
                    SpanUtils.with(tvRiskManagementScaleChangeInitiativeCurrentRank)
                        .append("${currentRankInitiative[0]}").setForegroundColor(ColorUtils2.getColor(R.color.color_red_bb353a)).append("/")
                        .append("${currentRankInitiative[1]}").create()
                }
            }
            //bar图
            val listBarInitiativeData = arrayListOf<HistogramChartData>()
            for (data in listInitiative) {
                listBarInitiativeData.add(HistogramChartData(data.assetSize, data.preRate, dateToQ(data.date)))
            }
            hcvManagementScaleChangeInitiative.initDataAndDrawView(listBarInitiativeData)
        }
    }

    /**
     * 风险指标本期红色数据处理
     */
    private fun updateRiskResultIndicatorData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        // Reads the scan's summary numbers for the result indicator; a missing count becomes 0 and
        // a missing total becomes 22.
        val size = bean.count ?: 0
        val total = bean.totalCount ?: 22
        val mineSweepLevel = bean.mineSweepLevel
        // The layout receives the count and the total, for example 3 of 22 items flagged.
        rriLayout.setView(size, total)
    }

    /**
     * Builds six performance rows, in a fixed order from volatility to beta, and appends them to
     * listPerformanceSource. The rows flagged exactly true are copied to listPerformanceRisk for
     * risk mode. The full list is then bound to the performance RecyclerView.
     */
    private fun updateRvPerformanceData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val waveRate = bean.waveRate
        val drawdownRate = bean.drawdownRate
        val sharpe = bean.sharpe
        val profitDrawdown = bean.profitDrawdown
        val alphaRate = bean.alphaRate
        val beta = bean.beta

        var custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "年化波动率"
        // Volatility, alpha and beta values use formatToPoint(4); drawdown, Sharpe and
        // return-to-drawdown use normal(). Only volatility, drawdown and alpha gain a percent
        // sign, and any missing value prints "--".
        custom.fundData = "${waveRate?.`val`?.formatToPoint(4)?.toPercent() ?: "--"}"
        custom.fundAverage = "${waveRate?.avg?.formatToPoint(4)?.toPercent() ?: "--"}"
        // The rank text is "rank/fundCount", for example "15/300". Either side prints "--" when
        // missing, so an absent indicator shows "--/--".
        custom.fundRank = "${waveRate?.rank ?: "--"}/${waveRate?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        // Each row's flag comes from the presenter, so this method must run after
        // returnRiskDetection has stored the flags.
        custom.isAbnormal = mPresenter!!.getWaveRateRisk()
        listPerformanceSource.add(custom)

        custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "最大回撤率"
        custom.fundData = "${drawdownRate?.`val`?.normal()?.toPercent() ?: "--"}"
        custom.fundAverage = "${drawdownRate?.avg?.normal()?.toPercent() ?: "--"}"
        custom.fundRank = "${drawdownRate?.rank ?: "--"}/${drawdownRate?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        custom.isAbnormal = mPresenter!!.getDrawdownRateRisk()
        listPerformanceSource.add(custom)

        custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "夏普比率\n(年化)"
        custom.fundData = "${sharpe?.`val`?.normal() ?: "--"}"
        custom.fundAverage = "${sharpe?.avg?.normal() ?: "--"}"
        custom.fundRank = "${sharpe?.rank ?: "--"}/${sharpe?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        custom.isAbnormal = mPresenter!!.getSharpeRisk()
        listPerformanceSource.add(custom)

        custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "收益回撤比"
        custom.fundData = "${profitDrawdown?.`val`?.normal() ?: "--"}"
        custom.fundAverage = "${profitDrawdown?.avg?.normal() ?: "--"}"
        custom.fundRank = "${profitDrawdown?.rank ?: "--"}/${profitDrawdown?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        custom.isAbnormal = mPresenter!!.getProfitDrawdownRisk()
        listPerformanceSource.add(custom)

        custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "Alpha"
        custom.fundData = "${alphaRate?.`val`?.formatToPoint(4)?.toPercent() ?: "--"}"
        custom.fundAverage = "${alphaRate?.avg?.formatToPoint(4)?.toPercent() ?: "--"}"
        custom.fundRank = "${alphaRate?.rank ?: "--"}/${alphaRate?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        custom.isAbnormal = mPresenter!!.getAlphaRateRisk()
        listPerformanceSource.add(custom)

        custom = PublicRiskDetectionModel.PerformanceBeanCustom()
        custom.riskIndicatorName = "Beta"
        // Beta uses four-decimal formatting but, unlike volatility and alpha, no percent sign.
        custom.fundData = "${beta?.`val`?.formatToPoint(4) ?: "--"}"
        custom.fundAverage = "${beta?.avg?.formatToPoint(4) ?: "--"}"
        custom.fundRank = "${beta?.rank ?: "--"}/${beta?.fundCount ?: "--"}"
        custom.riskIndicatorType = ""
        custom.isAbnormal = mPresenter!!.getBetaRisk()
        listPerformanceSource.add(custom)

        //风险集合
        val listRisk = listPerformanceSource.filter { it.isAbnormal == true }
        // Rows with a null flag are left out of the risk list along with the normal ones, so
        // unknown indicators appear only in all mode.
        listPerformanceRisk.addAll(listRisk)
        // The list is bound to the full source list at first; showUIAllOrRisk rebinds it when the
        // mode changes.
        mPresenter?.updateRvPerformance(listPerformanceSource)
    }

    /**
     * Fills the single-holder share ratio section with only texts: a description from the flag and
     * the end and publish dates of the latest holderSharesRatio entry. There is no chart or list
     * here. The unknown case and the empty-list return follow the same pattern as the other
     * sections.
     */
    private fun updateSingleHolderShareRatioData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.holderSharesRatio
        if (mPresenter!!.getHolderSharesRatioRisk() == null) {
            //未知
            rhasSingleHolderShareRatioTitle.setStateShow(false)
            rhasSingleHolderShareRatioTitle.setData(RiskIndicatorData().apply {
                title = "单一持有人份额持有比例"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llSingleHolderShareRatioContentNormalAndAbnormal,
                llSingleHolderShareRatioContentNormalAndAbnormal,
                llSingleHolderShareRatioContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llSingleHolderShareRatioContentNormalAndAbnormal,
                llSingleHolderShareRatioContentNormalAndAbnormal,
                llSingleHolderShareRatioContentUnknown,
                mPresenter!!.getHolderSharesRatioRisk()
            )
            rhasSingleHolderShareRatioTitle.setStateShow(false)
            rhasSingleHolderShareRatioTitle.setData(RiskIndicatorData().apply {
                title = "单一持有人份额持有比例"
                status = if (mPresenter!!.getHolderSharesRatioRisk()!!) "异常" else "正常"
                risk = mPresenter!!.getHolderSharesRatioRisk()
            })
            if (list.isNullOrEmpty()) {
                return
            }
            //根据endDate升序排序 取最后一条数据
            val list = list.sortedBy { it.endDate }
            // The abnormal field and the description both follow the presenter flag; the ratios in
            // the entries are not read here.
            val bean = PublicRiskDetectionModel.SingleHolderShareRatioBeanCustom()
            bean.isAbnormal = mPresenter!!.getHolderSharesRatioRisk()!!
            bean.riskDesc =
                if (mPresenter!!.getHolderSharesRatioRisk()!!)
                    "单一持有人持有份额占比高于50%"
                else
                    "无单一持有人持有份额比例过高的情况"
            // last() of the list sorted by endDate, with nulls first, is the latest period, and
            // both dates come from that same entry.
            bean.endTime = if (list.last().endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    list.last().endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            bean.publishTime = if (list.last().publDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    list.last().publDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            tvSingleHolderShareRatioDesc.text = bean.riskDesc
            tvSingleHolderShareRatioEndTime.text = "截止日期：${bean.endTime}"
            tvSingleHolderShareRatioPublishTime.text = "发布日期：${bean.publishTime}"
        }
    }

    /**
     * Fills the stock concentration section from the latest keyStockRatio entry: the total share
     * of the top holdings, a description from the flag, the report date, and a list of holdings
     * sorted by their own ratio, largest first. The unknown case and the empty-list return match
     * the other sections.
     */
    private fun updateStockHoldingConcentrationData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.keyStockRatio
        if (mPresenter!!.getKeyStockRatioRisk() == null) {
            //未知
            rhasStockHoldingConcentrationTitle.setStateShow(false)
            rhasStockHoldingConcentrationTitle.setData(RiskIndicatorData().apply {
                title = "持股集中度"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llStockHoldingConcentrationContentNormalAndAbnormal,
                llStockHoldingConcentrationContentNormalAndAbnormal,
                llStockHoldingConcentrationContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llStockHoldingConcentrationContentNormalAndAbnormal,
                llStockHoldingConcentrationContentNormalAndAbnormal,
                llStockHoldingConcentrationContentUnknown,
                mPresenter!!.getKeyStockRatioRisk()
            )
            rhasStockHoldingConcentrationTitle.setStateShow(false)
            rhasStockHoldingConcentrationTitle.setData(RiskIndicatorData().apply {
                title = "持股集中度"
                status = if (mPresenter!!.getKeyStockRatioRisk()!!) "过于集中" else "正常"
                risk = mPresenter!!.getKeyStockRatioRisk()
            })
            if (list.isNullOrEmpty()) {
                return
            }
            //根据endDate升序排序 取最后一条数据
            val ratio = list.sortedBy { it.endDate }.last()
            val custom = PublicRiskDetectionModel.StockHoldingConcentrationBeanCustom()
            val listDataCustom =
                arrayListOf<PublicRiskDetectionModel.StockHoldingConcentrationDataCustom>()
            // The total comes straight from the entry's ratio field; it is not the sum of the rows
            // below.
            custom.proportionSum = "${ratio.ratio?.normal()?.toPercent() ?: "--"}"
            custom.riskDesc =
                if (mPresenter!!.getKeyStockRatioRisk()!!)
                    "前十大重仓股占基金资产净值比重超过80%，持股过度集中"
                else
                    "前十大重仓股占基金净资产比例未见过度集中"
            custom.endTime = if (ratio.endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    ratio.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            custom.dataList = listDataCustom
            if (!ratio.list.isNullOrEmpty()) {
                // The rows go into listDataCustom, which is already assigned to custom.dataList,
                // so the list given to the presenter below contains them. A null or empty inner
                // list binds an empty list.
                ratio.list.sortedByDescending { it.ratio }
                    .forEachIndexed { _, data ->
                        val beanCustom =
                            PublicRiskDetectionModel.StockHoldingConcentrationDataCustom()
                        beanCustom.name = data.stockName ?: "--"
                        beanCustom.code = data.stockCode ?: "--"
                        beanCustom.holdingCount = "${data.shares?.normal() ?: "--"}"
                        beanCustom.marketValue = "${data.marketValue?.normal() ?: "--"}"
                        beanCustom.proportion = "${data.ratio?.normal()?.toPercent() ?: "--"}"
                        listDataCustom.add(beanCustom)
                    }
            }
            mPresenter?.updateRvStockHoldingConcentration(custom.dataList)
            tvStockHoldingConcentrationAll.text = "合计占比：${custom.proportionSum}"
            tvStockHoldingConcentrationDesc.text = custom.riskDesc
            tvStockHoldingConcentrationEndTime.text = "报告期：${custom.endTime}"
        }
    }

    /**
     * Fills the turnover section from the latest turnoverRate entry: the rate text, a gauge
     * position, a description that says high or low among similar funds, and two dates. The
     * unknown case and the empty-list return follow the same pattern as the other sections.
     */
    private fun updateTurnoverRateData(bean: PublicRiskDetectionModel.RiskDetectionBean) {
        val list = bean.turnoverRate
        if (mPresenter!!.getTurnoverRateRisk() == null) {
            //未知
            rhasTurnoverRateTitle.setStateShow(false)
            rhasTurnoverRateTitle.setData(RiskIndicatorData().apply {
                title = "换手率"
                status = "未知"
                risk = null
            })
            setShowContentNormalOrAbnormal(
                llTurnoverRateContentNormalAndAbnormal,
                llTurnoverRateContentNormalAndAbnormal,
                llTurnoverRateContentUnknown,
                null
            )
        } else {
            //正常和异常
            setShowContentNormalOrAbnormal(
                llTurnoverRateContentNormalAndAbnormal,
                llTurnoverRateContentNormalAndAbnormal,
                llTurnoverRateContentUnknown,
                mPresenter!!.getTurnoverRateRisk()
            )
            rhasTurnoverRateTitle.setStateShow(false)
            rhasTurnoverRateTitle.setData(RiskIndicatorData().apply {
                title = "换手率"
                status = if (mPresenter!!.getTurnoverRateRisk()!!) "换手率较高" else "正常"
                risk = mPresenter!!.getTurnoverRateRisk()
            })
            if (list.isNullOrEmpty()) {
                return
            }
            //根据endDate升序排序 取最后一条数据
            val bean = list.sortedBy { it.endDate }.last()
            val beanCustom = PublicRiskDetectionModel.TurnoverRateBeanCustom()
            beanCustom.isAbnormal = mPresenter!!.getTurnoverRateRisk()!!
            // Two values are kept: val is the turnover rate shown as text, and rate is the
            // percentage that positions the gauge; missing ones become 0.0.
            beanCustom.rate = bean.`val` ?: 0.0
            beanCustom.percentage = bean.rate ?: 0.0
            beanCustom.rateStr = "${bean.`val`?.normal()?.toPercent() ?: "--"}"
            // For example, val 250.0 with the flag true reads "本期换手率" followed by the formatted
            // percent and "较高水平"; a false flag says "较低".
            beanCustom.riskDesc =
                "本期换手率${beanCustom.rateStr}，在同类基金中处于较${if (mPresenter!!.getTurnoverRateRisk()!!) "高" else "低"}水平"
            beanCustom.endTime = if (bean.endDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    bean.endDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            beanCustom.publishTime = if (bean.publDate == null) "--" else DateUtils2.millis2String(
                UTCToCST(
                    bean.publDate,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                ), SimpleDateFormat("yyyy.MM.dd")
            )
            //仪表盘比例
            val modelPercentage = (beanCustom.percentage / 100).toFloat()
            // The gauge takes a 0 to 1 fraction, so a rate of 75.0 becomes 0.75f.
            rtrl.setRateIndicator(modelPercentage)
            tvTurnoverRateDesc.text = beanCustom.riskDesc
            tvTurnoverRateEndTime.text = "报告期：${beanCustom.endTime}"
            tvTurnoverRatePublishTime.text = "发布日期：${beanCustom.publishTime}"

        }
    }

    /**
     * Requests the scan for the code stored by initDatas; the presenter replies through
     * returnRiskDetection, onErr or onMsg. The "!!" throws if there is no presenter.
     */
    override fun doHttp() {
        mPresenter?.requestRiskDetection(mPresenter!!.code, true)
    }

    /**
     * A missing intent extra becomes an empty string, so the request and the header always get a
     * non-null code and name.
     */
    override fun initDatas() {
        mPresenter?.code = intent?.getStringExtra("code") ?: ""
        mPresenter?.name = intent?.getStringExtra("name") ?: ""
    }

    /**
     * Links the presenter to this view and to the model instance the base class holds.
     */
    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    /**
     * Reads the code and name from the presenter, so it relies on initDatas having stored them.
     * The content area starts invisible and is made visible only when a result arrives.
     */
    override fun initViews() {
        setJTitle("基金扫雷")
        //基金名称、代码
        tvFundName.text = mPresenter?.name ?: "--"
        tvFundCode.text = mPresenter?.code ?: "--"
        //内容区域
        llContentAll.visibility = View.INVISIBLE
        //业绩表现--风险指标清单
        mPresenter?.initRvPerformance(rvPerformance)
        //高管人员变更记录
        mPresenter?.initRvCompanyExecutiveChange(rvCompanyExecutiveChange)
        //管理规模变化
        mPresenter?.initRvRiskManagementScaleChangeAll(rvRiskManagementScaleChangeAll)
        // Every RecyclerView that an update method later fills is initialized here once; the
        // update methods only pass new data to the presenter.
        mPresenter?.initRvRiskManagementScaleChangeInitiative(
            rvRiskManagementScaleChangeInitiative
        )
        mPresenter?.initRvFundManagerChange(rvFundManagerChange)
        mPresenter?.initRvFundViolationPenalty(rvFundViolationPenalty)
        mPresenter?.initRvFundSize(rvFundSize)
        mPresenter?.initRvFundShareChanges(rvFundShareChanges)
        mPresenter?.initRvInstitutionsShareChanges(rvInstitutionsShareChanges)
        mPresenter?.initRvAssetAllocationRatio(rvAssetAllocationRatio)
        mPresenter?.initRvStockHoldingConcentration(rvStockHoldingConcentration)
        mPresenter?.initRvIndustryConcentration(rvIndustryConcentration)
        mPresenter?.initRvAwkwardStockStatus(rvAwkwardStockStatus)
    }

    /**
     * Errors and messages from the presenter are wrapped in CommonModel.ErrorMsg and passed to the
     * base class handlers unchanged.
     */
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Same wrapping as onErr, but sent to the message handler.
     */
    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * Handles one scan result. Order matters: the content is made visible, then all 22 risk flags
     * are stored on the presenter, then every update method runs, because each one reads its flag
     * back from the presenter. A null field becomes "2", which riskStrToBool turns into null, the
     * unknown state.
     */
    override fun returnRiskDetection(riskDetectionBean: PublicRiskDetectionModel.RiskDetectionBean) {
        // Showing the content first means sections that bind nothing, such as the unknown cases,
        // still appear with their titles.
        llContentAll.visibility = View.VISIBLE
        //各项风险状态："0"正常 "1"异常 其余未知
        mPresenter?.setWaveRateRisk(riskStrToBool(riskDetectionBean.waveRateRisk ?: "2"))
        // Each flag is converted with the same rule: "0" normal, "1" abnormal, anything else
        // unknown.
        mPresenter?.setDrawdownRateRisk(riskStrToBool(riskDetectionBean.drawdownRateRisk ?: "2"))
        mPresenter?.setSharpeRisk(riskStrToBool(riskDetectionBean.sharpeRisk ?: "2"))
        mPresenter?.setProfitDrawdownRisk(riskStrToBool(riskDetectionBean.profitDrawdownRisk ?: "2"))
        mPresenter?.setAlphaRateRisk(riskStrToBool(riskDetectionBean.alphaRateRisk ?: "2"))
        mPresenter?.setBetaRisk(riskStrToBool(riskDetectionBean.betaRisk ?: "2"))
        mPresenter?.setAdvisorPersonnelRisk(riskStrToBool(riskDetectionBean.advisorPersonnelRisk ?: "2"))
        mPresenter?.setAdvisorScaleRankRisk(riskStrToBool(riskDetectionBean.advisorScaleRankRisk ?: "2"))
        mPresenter?.setManagerRisk(riskStrToBool(riskDetectionBean.managerRisk ?: "2"))
        mPresenter?.setStatusRisk(riskStrToBool(riskDetectionBean.statusRisk ?: "2"))
        mPresenter?.setViolationsRisk(riskStrToBool(riskDetectionBean.violationsRisk ?: "2"))
        mPresenter?.setRatingRisk(riskStrToBool(riskDetectionBean.ratingRisk ?: "2"))
        mPresenter?.setScaleRisk(riskStrToBool(riskDetectionBean.scaleRisk ?: "2"))
        mPresenter?.setSharesChangeRisk(riskStrToBool(riskDetectionBean.sharesChangeRisk ?: "2"))
        mPresenter?.setHolderSharesRatioRisk(riskStrToBool(riskDetectionBean.holderSharesRatioRisk ?: "2"))
        mPresenter?.setInstitutionHoldRatioRisk(riskStrToBool(riskDetectionBean.institutionHoldRatioRisk ?: "2"))
        mPresenter?.setInstitutionHoldSharesRisk(riskStrToBool(riskDetectionBean.institutionHoldSharesRisk ?: "2"))
        mPresenter?.setCurrencyRatioRisk(riskStrToBool(riskDetectionBean.currencyRatioRisk ?: "2"))
        mPresenter?.setKeyStockRatioRisk(riskStrToBool(riskDetectionBean.keyStockRatioRisk ?: "2"))
        mPresenter?.setIndustryRatioRisk(riskStrToBool(riskDetectionBean.industryRatioRisk ?: "2"))
        mPresenter?.setTurnoverRateRisk(riskStrToBool(riskDetectionBean.turnoverRateRisk ?: "2"))
        mPresenter?.setKeyStockStatusRisk(riskStrToBool(riskDetectionBean.keyStockStatusRisk ?: "2"))


        //风险指标本期红色数据处理
        updateRiskResultIndicatorData(riskDetectionBean)
        //业绩表现--风险指标清单
        updateRvPerformanceData(riskDetectionBean)
        //高管人员变更记录
        updateCompanyExecutiveChangeData(riskDetectionBean)
        //管理规模变化
        updateManagementScaleChangeData(riskDetectionBean)
        // The update methods are independent of each other's results. Several of them return early
        // when their list is empty, which ends only that section.
        updateFundManagerChangeData(riskDetectionBean)
        updateFundProductStatusData(riskDetectionBean)
        updateFundViolationPenaltyData(riskDetectionBean)
        updateFundStartRatingData(riskDetectionBean)
        updateFundSizeData(riskDetectionBean)
        updateFundShareChangesData(riskDetectionBean)
        updateSingleHolderShareRatioData(riskDetectionBean)
        updateHolderStructureData(riskDetectionBean)
        updateInstitutionsShareChangesData(riskDetectionBean)
        updateAssetAllocationRatioData(riskDetectionBean)
        updateStockHoldingConcentrationData(riskDetectionBean)
        updateIndustryConcentrationData(riskDetectionBean)
        updateTurnoverRateData(riskDetectionBean)
        updateAwkwardStockStatusData(riskDetectionBean)
    }

    /**
     * Wires every click on the page. The four tip icons share one listener. The result indicator
     * switches between all mode and risk mode through showUIAllOrRisk. Each title row's image
     * toggles its own content frame, which showUIAllOrRisk collapses again whenever the mode
     * changes.
     */
    override fun setListener() {
        ivTipPerformance.setOnClickListener(onDxClickListener)
        ivTipOperations.setOnClickListener(onDxClickListener)
        ivTipSizeAndHolderStructure.setOnClickListener(onDxClickListener)
        ivTipFundPortfolio.setOnClickListener(onDxClickListener)
        // The indicator only reports the chosen mode; showUIAllOrRisk decides which groups and
        // titles are visible.
        rriLayout.setListener(object : RiskResultIndicatorListener {
            override fun showAllOrRisk(showAll: Boolean) {
                showUIAllOrRisk(showAll)
            }
        })
        // isShow comes from the title view; true shows this section's content frame and false
        // hides it. The same pattern repeats for every section below.
        rhasCompanyExecutiveChangeTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flCompanyExecutiveChangeContent.visibility = View.VISIBLE
                } else {
                    flCompanyExecutiveChangeContent.visibility = View.GONE
                }
            }
        })

        rhasManagementScaleChangeTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flManagementScaleChangeContent.visibility = View.VISIBLE
                } else {
                    flManagementScaleChangeContent.visibility = View.GONE
                }
            }
        })
        rhasFundManagerChangeTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundManagerChangeContent.visibility = View.VISIBLE
                } else {
                    flFundManagerChangeContent.visibility = View.GONE
                }
            }
        })
        rhasFundProductStatusTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundProductStatusContent.visibility = View.VISIBLE
                } else {
                    flFundProductStatusContent.visibility = View.GONE
                }
            }
        })
        rhasFundViolationPenaltyTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundViolationPenaltyContent.visibility = View.VISIBLE
                } else {
                    flFundViolationPenaltyContent.visibility = View.GONE
                }
            }
        })
        rhasFundStartRatingTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundStartRatingContent.visibility = View.VISIBLE
                } else {
                    flFundStartRatingContent.visibility = View.GONE
                }
            }
        })
        rhasFundSizeTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundSizeContent.visibility = View.VISIBLE
                } else {
                    flFundSizeContent.visibility = View.GONE
                }
            }
        })
        rhasFundShareChangesTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flFundShareChangesContent.visibility = View.VISIBLE
                } else {
                    flFundShareChangesContent.visibility = View.GONE
                }
            }
        })
        rhasSingleHolderShareRatioTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flSingleHolderShareRatioContent.visibility = View.VISIBLE
                } else {
                    flSingleHolderShareRatioContent.visibility = View.GONE
                }
            }
        })
        rhasHolderStructureTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flHolderStructureContent.visibility = View.VISIBLE
                } else {
                    flHolderStructureContent.visibility = View.GONE
                }
            }
        })
        rhasInstitutionsShareChangesTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flInstitutionsShareChangesContent.visibility = View.VISIBLE
                } else {
                    flInstitutionsShareChangesContent.visibility = View.GONE
                }
            }
        })
        rhasAssetAllocationRatioTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flAssetAllocationRatioContent.visibility = View.VISIBLE
                } else {
                    flAssetAllocationRatioContent.visibility = View.GONE
                }
            }
        })
        rhasStockHoldingConcentrationTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flStockHoldingConcentrationContent.visibility = View.VISIBLE
                } else {
                    flStockHoldingConcentrationContent.visibility = View.GONE
                }
            }
        })
        rhasIndustryConcentrationTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flIndustryConcentrationContent.visibility = View.VISIBLE
                } else {
                    flIndustryConcentrationContent.visibility = View.GONE
                }
            }
        })
        rhasTurnoverRateTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flTurnoverRateContent.visibility = View.VISIBLE
                } else {
                    flTurnoverRateContent.visibility = View.GONE
                }
            }
        })
        rhasAwkwardStockStatusTitle.setImgClickListener(object : RiskHideAndShowLayout.OnImgClickListener {
            override fun onClick(isShow: Boolean) {
                if (isShow) {
                    flAwkwardStockStatusContent.visibility = View.VISIBLE
                } else {
                    flAwkwardStockStatusContent.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The layout inflated by the base class; every synthetic view reference in this class comes
     * from it.
     */
    override fun getContentRes(): Int {
        return R.layout.activity_public_risk_detection
    }
}
