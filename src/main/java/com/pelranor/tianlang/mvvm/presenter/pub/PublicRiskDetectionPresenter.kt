package com.pelranor.tianlang.mvvm.presenter.pub

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicRiskDetectionContract
import com.pelranor.tianlang.mvvm.model.pub.PublicRiskDetectionModel
import com.dalvalio.ui.extension.normal

/**
 * 基金扫雷：各项风险状态与各模块列表
 */
class PublicRiskDetectionPresenter : PublicRiskDetectionContract.Presenter() {

    var code = ""
    var name = ""

    /** 各项风险状态：true 异常，false 正常，null 未知 */
    private var waveRateRisk: Boolean? = null
    private var drawdownRateRisk: Boolean? = null
    private var sharpeRisk: Boolean? = null
    private var profitDrawdownRisk: Boolean? = null
    private var alphaRateRisk: Boolean? = null
    private var betaRisk: Boolean? = null
    private var advisorPersonnelRisk: Boolean? = null
    private var advisorScaleRankRisk: Boolean? = null
    private var managerRisk: Boolean? = null
    private var statusRisk: Boolean? = null
    private var violationsRisk: Boolean? = null
    private var ratingRisk: Boolean? = null
    private var scaleRisk: Boolean? = null
    private var sharesChangeRisk: Boolean? = null
    private var holderSharesRatioRisk: Boolean? = null
    private var institutionHoldRatioRisk: Boolean? = null
    private var institutionHoldSharesRisk: Boolean? = null
    private var currencyRatioRisk: Boolean? = null
    private var keyStockRatioRisk: Boolean? = null
    private var industryRatioRisk: Boolean? = null
    private var turnoverRateRisk: Boolean? = null
    private var keyStockStatusRisk: Boolean? = null

    fun getWaveRateRisk(): Boolean? = waveRateRisk

    fun setWaveRateRisk(risk: Boolean?) {
        waveRateRisk = risk
    }

    fun getDrawdownRateRisk(): Boolean? = drawdownRateRisk

    fun setDrawdownRateRisk(risk: Boolean?) {
        drawdownRateRisk = risk
    }

    fun getSharpeRisk(): Boolean? = sharpeRisk

    fun setSharpeRisk(risk: Boolean?) {
        sharpeRisk = risk
    }

    fun getProfitDrawdownRisk(): Boolean? = profitDrawdownRisk

    fun setProfitDrawdownRisk(risk: Boolean?) {
        profitDrawdownRisk = risk
    }

    fun getAlphaRateRisk(): Boolean? = alphaRateRisk

    fun setAlphaRateRisk(risk: Boolean?) {
        alphaRateRisk = risk
    }

    fun getBetaRisk(): Boolean? = betaRisk

    fun setBetaRisk(risk: Boolean?) {
        betaRisk = risk
    }

    fun getAdvisorPersonnelRisk(): Boolean? = advisorPersonnelRisk

    fun setAdvisorPersonnelRisk(risk: Boolean?) {
        advisorPersonnelRisk = risk
    }

    fun getAdvisorScaleRankRisk(): Boolean? = advisorScaleRankRisk

    fun setAdvisorScaleRankRisk(risk: Boolean?) {
        advisorScaleRankRisk = risk
    }

    fun getManagerRisk(): Boolean? = managerRisk

    fun setManagerRisk(risk: Boolean?) {
        managerRisk = risk
    }

    fun getStatusRisk(): Boolean? = statusRisk

    fun setStatusRisk(risk: Boolean?) {
        statusRisk = risk
    }

    fun getViolationsRisk(): Boolean? = violationsRisk

    fun setViolationsRisk(risk: Boolean?) {
        violationsRisk = risk
    }

    fun getRatingRisk(): Boolean? = ratingRisk

    fun setRatingRisk(risk: Boolean?) {
        ratingRisk = risk
    }

    fun getScaleRisk(): Boolean? = scaleRisk

    fun setScaleRisk(risk: Boolean?) {
        scaleRisk = risk
    }

    fun getSharesChangeRisk(): Boolean? = sharesChangeRisk

    fun setSharesChangeRisk(risk: Boolean?) {
        sharesChangeRisk = risk
    }

    fun getHolderSharesRatioRisk(): Boolean? = holderSharesRatioRisk

    fun setHolderSharesRatioRisk(risk: Boolean?) {
        holderSharesRatioRisk = risk
    }

    fun getInstitutionHoldRatioRisk(): Boolean? = institutionHoldRatioRisk

    fun setInstitutionHoldRatioRisk(risk: Boolean?) {
        institutionHoldRatioRisk = risk
    }

    fun getInstitutionHoldSharesRisk(): Boolean? = institutionHoldSharesRisk

    fun setInstitutionHoldSharesRisk(risk: Boolean?) {
        institutionHoldSharesRisk = risk
    }

    fun getCurrencyRatioRisk(): Boolean? = currencyRatioRisk

    fun setCurrencyRatioRisk(risk: Boolean?) {
        currencyRatioRisk = risk
    }

    fun getKeyStockRatioRisk(): Boolean? = keyStockRatioRisk

    fun setKeyStockRatioRisk(risk: Boolean?) {
        keyStockRatioRisk = risk
    }

    fun getIndustryRatioRisk(): Boolean? = industryRatioRisk

    fun setIndustryRatioRisk(risk: Boolean?) {
        industryRatioRisk = risk
    }

    fun getTurnoverRateRisk(): Boolean? = turnoverRateRisk

    fun setTurnoverRateRisk(risk: Boolean?) {
        turnoverRateRisk = risk
    }

    fun getKeyStockStatusRisk(): Boolean? = keyStockStatusRisk

    fun setKeyStockStatusRisk(risk: Boolean?) {
        keyStockStatusRisk = risk
    }

    /** 业绩表现--风险指标清单 */
    private val listPerformance = ArrayList<PublicRiskDetectionModel.PerformanceBeanCustom>()
    private lateinit var adapterPerformance: AdapterPerformanceBean

    fun initRvPerformance(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterPerformance = AdapterPerformanceBean(listPerformance)
        rv.adapter = adapterPerformance
    }

    fun updateRvPerformance(list: List<PublicRiskDetectionModel.PerformanceBeanCustom>) {
        val copy = ArrayList(list)
        listPerformance.clear()
        listPerformance.addAll(copy)
        adapterPerformance.notifyDataSetChanged()
    }

    /** 高管人员变更记录 */
    private val listCompanyExecutiveChange = ArrayList<PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom>()
    private lateinit var adapterCompanyExecutiveChange: AdapterCompanyExecutiveChangeBean

    fun initRvCompanyExecutiveChange(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterCompanyExecutiveChange = AdapterCompanyExecutiveChangeBean(listCompanyExecutiveChange)
        rv.adapter = adapterCompanyExecutiveChange
    }

    fun updateRvCompanyExecutiveChange(list: List<PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom>) {
        val copy = ArrayList(list)
        listCompanyExecutiveChange.clear()
        listCompanyExecutiveChange.addAll(copy)
        adapterCompanyExecutiveChange.notifyDataSetChanged()
    }

    /** 管理规模变化--全部 */
    private val listRiskManagementScaleChangeAll = ArrayList<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>()
    private lateinit var adapterRiskManagementScaleChangeAll: AdapterManagementScaleChangeData

    fun initRvRiskManagementScaleChangeAll(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterRiskManagementScaleChangeAll = AdapterManagementScaleChangeData(listRiskManagementScaleChangeAll)
        rv.adapter = adapterRiskManagementScaleChangeAll
    }

    fun updateRvRiskManagementScaleChangeAll(list: List<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>) {
        val copy = ArrayList(list)
        listRiskManagementScaleChangeAll.clear()
        listRiskManagementScaleChangeAll.addAll(copy)
        adapterRiskManagementScaleChangeAll.notifyDataSetChanged()
    }

    /** 管理规模变化--主动权益 */
    private val listRiskManagementScaleChangeInitiative = ArrayList<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>()
    private lateinit var adapterRiskManagementScaleChangeInitiative: AdapterManagementScaleChangeData

    fun initRvRiskManagementScaleChangeInitiative(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterRiskManagementScaleChangeInitiative = AdapterManagementScaleChangeData(listRiskManagementScaleChangeInitiative)
        rv.adapter = adapterRiskManagementScaleChangeInitiative
    }

    fun updateRvRiskManagementScaleChangeInitiative(list: List<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>) {
        val copy = ArrayList(list)
        listRiskManagementScaleChangeInitiative.clear()
        listRiskManagementScaleChangeInitiative.addAll(copy)
        adapterRiskManagementScaleChangeInitiative.notifyDataSetChanged()
    }

    /** 基金经理变更记录 */
    private val listFundManagerChange = ArrayList<PublicRiskDetectionModel.FundManagerChangeBeanCustom>()
    private lateinit var adapterFundManagerChange: AdapterFundManagerChangeBean

    fun initRvFundManagerChange(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterFundManagerChange = AdapterFundManagerChangeBean(listFundManagerChange)
        rv.adapter = adapterFundManagerChange
    }

    fun updateRvFundManagerChange(list: List<PublicRiskDetectionModel.FundManagerChangeBeanCustom>) {
        val copy = ArrayList(list)
        listFundManagerChange.clear()
        listFundManagerChange.addAll(copy)
        adapterFundManagerChange.notifyDataSetChanged()
    }

    /** 违规处罚记录 */
    private val listFundViolationPenalty = ArrayList<PublicRiskDetectionModel.FundViolationPenaltyBeanCustom>()
    private lateinit var adapterFundViolationPenalty: AdapterFundViolationPenaltyBean

    fun initRvFundViolationPenalty(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterFundViolationPenalty = AdapterFundViolationPenaltyBean(listFundViolationPenalty)
        rv.adapter = adapterFundViolationPenalty
    }

    fun updateRvFundViolationPenalty(list: List<PublicRiskDetectionModel.FundViolationPenaltyBeanCustom>) {
        val copy = ArrayList(list)
        listFundViolationPenalty.clear()
        listFundViolationPenalty.addAll(copy)
        adapterFundViolationPenalty.notifyDataSetChanged()
    }

    /** 基金规模 */
    private val listFundSize = ArrayList<PublicRiskDetectionModel.FundSizeDataCustom>()
    private lateinit var adapterFundSize: AdapterFundSizeData

    fun initRvFundSize(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterFundSize = AdapterFundSizeData(listFundSize)
        rv.adapter = adapterFundSize
    }

    fun updateRvFundSize(list: List<PublicRiskDetectionModel.FundSizeDataCustom>) {
        val copy = ArrayList(list)
        listFundSize.clear()
        listFundSize.addAll(copy)
        adapterFundSize.notifyDataSetChanged()
    }

    /** 基金份额变动 */
    private val listFundShareChanges = ArrayList<PublicRiskDetectionModel.FundShareChangesDataCustom>()
    private lateinit var adapterFundShareChanges: AdapterFundShareChangesData

    fun initRvFundShareChanges(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterFundShareChanges = AdapterFundShareChangesData(listFundShareChanges)
        rv.adapter = adapterFundShareChanges
    }

    fun updateRvFundShareChanges(list: List<PublicRiskDetectionModel.FundShareChangesDataCustom>) {
        val copy = ArrayList(list)
        listFundShareChanges.clear()
        listFundShareChanges.addAll(copy)
        adapterFundShareChanges.notifyDataSetChanged()
    }

    /** 机构持有份额变动 */
    private val listInstitutionsShareChanges = ArrayList<PublicRiskDetectionModel.InstitutionsShareChangesDataCustom>()
    private lateinit var adapterInstitutionsShareChanges: AdapterInstitutionsShareChangesData

    fun initRvInstitutionsShareChanges(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterInstitutionsShareChanges = AdapterInstitutionsShareChangesData(listInstitutionsShareChanges)
        rv.adapter = adapterInstitutionsShareChanges
    }

    fun updateRvInstitutionsShareChanges(list: List<PublicRiskDetectionModel.InstitutionsShareChangesDataCustom>) {
        val copy = ArrayList(list)
        listInstitutionsShareChanges.clear()
        listInstitutionsShareChanges.addAll(copy)
        adapterInstitutionsShareChanges.notifyDataSetChanged()
    }

    /** 资产配置比例 */
    private val listAssetAllocationRatio = ArrayList<PublicRiskDetectionModel.AssetAllocationRatioDataCustom>()
    private lateinit var adapterAssetAllocationRatio: AdapterAssetAllocationRatioData

    fun initRvAssetAllocationRatio(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterAssetAllocationRatio = AdapterAssetAllocationRatioData(listAssetAllocationRatio)
        rv.adapter = adapterAssetAllocationRatio
    }

    fun updateRvAssetAllocationRatio(list: List<PublicRiskDetectionModel.AssetAllocationRatioDataCustom>) {
        val copy = ArrayList(list)
        listAssetAllocationRatio.clear()
        listAssetAllocationRatio.addAll(copy)
        adapterAssetAllocationRatio.notifyDataSetChanged()
    }

    /** 持股集中度 */
    private val listStockHoldingConcentration = ArrayList<PublicRiskDetectionModel.StockHoldingConcentrationDataCustom>()
    private lateinit var adapterStockHoldingConcentration: AdapterStockHoldingConcentrationData

    fun initRvStockHoldingConcentration(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterStockHoldingConcentration = AdapterStockHoldingConcentrationData(listStockHoldingConcentration)
        rv.adapter = adapterStockHoldingConcentration
    }

    fun updateRvStockHoldingConcentration(list: List<PublicRiskDetectionModel.StockHoldingConcentrationDataCustom>) {
        val copy = ArrayList(list)
        listStockHoldingConcentration.clear()
        listStockHoldingConcentration.addAll(copy)
        adapterStockHoldingConcentration.notifyDataSetChanged()
    }

    /** 行业集中度 */
    private val listIndustryConcentration = ArrayList<PublicRiskDetectionModel.IndustryConcentrationDataCustom>()
    private lateinit var adapterIndustryConcentration: AdapterIndustryConcentrationData

    fun initRvIndustryConcentration(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterIndustryConcentration = AdapterIndustryConcentrationData(listIndustryConcentration)
        rv.adapter = adapterIndustryConcentration
    }

    fun updateRvIndustryConcentration(list: List<PublicRiskDetectionModel.IndustryConcentrationDataCustom>) {
        val copy = ArrayList(list)
        listIndustryConcentration.clear()
        listIndustryConcentration.addAll(copy)
        adapterIndustryConcentration.notifyDataSetChanged()
    }

    /** 重仓股状态 */
    private val listAwkwardStockStatus = ArrayList<PublicRiskDetectionModel.AwkwardStockStatusDataCustom>()
    private lateinit var adapterAwkwardStockStatus: AdapterAwkwardStockStatusData

    fun initRvAwkwardStockStatus(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.isNestedScrollingEnabled = false
        adapterAwkwardStockStatus = AdapterAwkwardStockStatusData(listAwkwardStockStatus)
        rv.adapter = adapterAwkwardStockStatus
    }

    fun updateRvAwkwardStockStatus(list: List<PublicRiskDetectionModel.AwkwardStockStatusDataCustom>) {
        val copy = ArrayList(list)
        listAwkwardStockStatus.clear()
        listAwkwardStockStatus.addAll(copy)
        adapterAwkwardStockStatus.notifyDataSetChanged()
    }

    override fun requestRiskDetection(fundCode: String, showDialog: Boolean) {
        mModel.requestRiskDetection(fundCode)
            .subscribe(PublicRiskDetectionPresenterRequestRiskDetectionClosure(showDialog, this, mContext))
    }

    class AdapterPerformanceBean(data: List<PublicRiskDetectionModel.PerformanceBeanCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.PerformanceBeanCustom, BaseViewHolder>(R.layout.item_risk_performance, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.PerformanceBeanCustom) {
            helper.setText(R.id.tvName, item.riskIndicatorName)
                .setText(R.id.tvFundData, item.fundData)
                .setText(R.id.tvFundAverage, item.fundAverage)
                .setText(R.id.tvFundRank, item.fundRank)
            helper.setTextColor(R.id.tvFundData, if (item.isAbnormal == true) mContext.resources.getColor(R.color.tl_color_red) else Color.BLACK)
        }
    }

    class AdapterCompanyExecutiveChangeBean(data: List<PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom, BaseViewHolder>(R.layout.item_risk_personnel_change, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.CompanyExecutiveChangeBeanCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvPosition, item.position)
                .setText(R.id.tvDate, item.newOrLeavingDate)
                .setText(R.id.tvStatus, item.employmentStatus)
        }
    }

    class AdapterManagementScaleChangeData(data: List<PublicRiskDetectionModel.ManagementScaleChangeDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.ManagementScaleChangeDataCustom, BaseViewHolder>(R.layout.item_risk_scale_rank, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.ManagementScaleChangeDataCustom) {
            helper.setText(R.id.tvDate, item.date)
                .setText(R.id.tvAssetSize, item.assetSize.normal())
                .setText(R.id.tvRank, "${item.rank}/${item.rankAllCount}")
        }
    }

    class AdapterFundManagerChangeBean(data: List<PublicRiskDetectionModel.FundManagerChangeBeanCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.FundManagerChangeBeanCustom, BaseViewHolder>(R.layout.item_risk_personnel_change, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.FundManagerChangeBeanCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvPosition, item.position)
                .setText(R.id.tvDate, item.newOrLeavingDate)
                .setText(R.id.tvStatus, item.employmentStatus)
        }
    }

    class AdapterFundViolationPenaltyBean(data: List<PublicRiskDetectionModel.FundViolationPenaltyBeanCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.FundViolationPenaltyBeanCustom, BaseViewHolder>(R.layout.item_risk_violation, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.FundViolationPenaltyBeanCustom) {
            helper.setText(R.id.tvPublishDate, item.publishDate)
                .setText(R.id.tvViolationType, item.violationType)
                .setText(R.id.tvPenaltyType, item.penaltyType)
                .setText(R.id.tvViolationClause, item.violationClause)
        }
    }

    class AdapterFundSizeData(data: List<PublicRiskDetectionModel.FundSizeDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.FundSizeDataCustom, BaseViewHolder>(R.layout.item_risk_date_value, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.FundSizeDataCustom) {
            helper.setText(R.id.tvDate, item.date)
                .setText(R.id.tvValue, item.assetSize.normal())
                .setText(R.id.tvRate, item.preRate.normal())
        }
    }

    class AdapterFundShareChangesData(data: List<PublicRiskDetectionModel.FundShareChangesDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.FundShareChangesDataCustom, BaseViewHolder>(R.layout.item_risk_date_value, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.FundShareChangesDataCustom) {
            helper.setText(R.id.tvDate, item.date)
                .setText(R.id.tvValue, item.assetSize.normal())
                .setText(R.id.tvRate, item.preRate.normal())
        }
    }

    class AdapterInstitutionsShareChangesData(data: List<PublicRiskDetectionModel.InstitutionsShareChangesDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.InstitutionsShareChangesDataCustom, BaseViewHolder>(R.layout.item_risk_date_value, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.InstitutionsShareChangesDataCustom) {
            helper.setText(R.id.tvDate, item.date)
                .setText(R.id.tvValue, item.holdShares.normal())
                .setText(R.id.tvRate, item.preRate.normal())
        }
    }

    class AdapterAssetAllocationRatioData(data: List<PublicRiskDetectionModel.AssetAllocationRatioDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.AssetAllocationRatioDataCustom, BaseViewHolder>(R.layout.item_risk_ratio, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.AssetAllocationRatioDataCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvValue, item.valueStr)
        }
    }

    class AdapterStockHoldingConcentrationData(data: List<PublicRiskDetectionModel.StockHoldingConcentrationDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.StockHoldingConcentrationDataCustom, BaseViewHolder>(R.layout.item_risk_stock_holding, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.StockHoldingConcentrationDataCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvMarketValue, item.marketValue)
                .setText(R.id.tvProportion, item.proportion)
        }
    }

    class AdapterIndustryConcentrationData(data: List<PublicRiskDetectionModel.IndustryConcentrationDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.IndustryConcentrationDataCustom, BaseViewHolder>(R.layout.item_risk_ratio, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.IndustryConcentrationDataCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvValue, item.valueStr)
        }
    }

    class AdapterAwkwardStockStatusData(data: List<PublicRiskDetectionModel.AwkwardStockStatusDataCustom>) :
        BaseQuickAdapter<PublicRiskDetectionModel.AwkwardStockStatusDataCustom, BaseViewHolder>(R.layout.item_risk_stock_status, data) {
        override fun convert(helper: BaseViewHolder, item: PublicRiskDetectionModel.AwkwardStockStatusDataCustom) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvPrice, item.price)
                .setText(R.id.tvRiseRange, item.riseRange)
                .setText(R.id.tvStatus, item.status)
        }
    }

}
