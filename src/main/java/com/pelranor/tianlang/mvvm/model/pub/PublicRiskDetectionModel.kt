package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicRiskDetectionContract
import io.reactivex.Observable

/**
 * 公募 基金排雷（风险检测）
 */
class PublicRiskDetectionModel : PublicRiskDetectionContract.Model {

    override fun requestRiskDetection(fundCode: String): Observable<RiskDetectionBean> {
        return ApiClient.getService(1)
            .requestRiskDetection(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class RiskDetectionReturn(val data: RiskDetectionBean)

    /**
     * 各项 xxxRisk："0" 正常 / "1" 异常 / 其余未知；日期为 UTC 文本（yyyy-MM-dd'T'HH:mm:ss.SSS'Z'）
     */
    data class RiskDetectionBean(
        /** 异常项数 */
        val count: Int?,
        /** 检测项总数 */
        val totalCount: Int?,
        val mineSweepLevel: String?,

        val waveRateRisk: String?,
        val drawdownRateRisk: String?,
        val sharpeRisk: String?,
        val profitDrawdownRisk: String?,
        val alphaRateRisk: String?,
        val betaRisk: String?,
        val advisorPersonnelRisk: String?,
        val advisorScaleRankRisk: String?,
        val managerRisk: String?,
        val statusRisk: String?,
        val violationsRisk: String?,
        val ratingRisk: String?,
        val scaleRisk: String?,
        val sharesChangeRisk: String?,
        val holderSharesRatioRisk: String?,
        val institutionHoldRatioRisk: String?,
        val institutionHoldSharesRisk: String?,
        val currencyRatioRisk: String?,
        val keyStockRatioRisk: String?,
        val industryRatioRisk: String?,
        val turnoverRateRisk: String?,
        val keyStockStatusRisk: String?,

        /** 年化波动率 */
        val waveRate: IndicatorBean?,
        /** 最大回撤率 */
        val drawdownRate: IndicatorBean?,
        val sharpe: IndicatorBean?,
        /** 收益回撤比 */
        val profitDrawdown: IndicatorBean?,
        val alphaRate: IndicatorBean?,
        val beta: IndicatorBean?,
        /** 基金管理公司高管变更 */
        val advisorPersonnel: List<PersonnelChangeBean>?,
        /** 管理规模变化 */
        val advisorScaleRank: List<AdvisorScaleRankBean>?,
        /** 基金经理变更 */
        val manager: List<PersonnelChangeBean>?,
        /** 基金产品状态 */
        val status: List<StatusBean>?,
        /** 违规处罚 */
        val violations: List<ViolationBean>?,
        /** 星级评价 */
        val rating: List<RatingBean>?,
        /** 基金规模 */
        val scale: List<ScaleBean>?,
        /** 份额变动 */
        val sharesChange: List<SharesChangeBean>?,
        /** 单一持有人份额持有比例 */
        val holderSharesRatio: List<HolderSharesRatioBean>?,
        /** 持有人结构 */
        val institutionHoldRatio: List<InstitutionHoldRatioBean>?,
        /** 机构持有份额变动 */
        val institutionHoldShares: List<InstitutionHoldSharesBean>?,
        /** 资产配置比例 */
        val currencyRatio: List<AssetRatioBean>?,
        /** 重仓股集中度 */
        val keyStockRatio: List<KeyStockRatioBean>?,
        /** 行业集中度 */
        val industryRatio: List<IndustryRatioBean>?,
        /** 换手率 */
        val turnoverRate: List<TurnoverRateBean>?,
        /** 重仓股状态 */
        val keyStockStatus: List<KeyStockStatusBean>?
    )

    /** 业绩指标：本基金值 / 同类平均 / 同类排名 */
    data class IndicatorBean(val `val`: Double?, val avg: Double?, val rank: Int?, val fundCount: Int?)

    data class PersonnelChangeBean(
        val name: String?,
        val postName: String?,
        /** "1" 在任 */
        val incumbent: String?,
        val accessionDate: String?,
        val dimissionDate: String?,
        val source: String?,
        val publDate: String?
    )

    data class AdvisorScaleRankBean(
        val endDate: String?,
        val totalRiseRate: Double?,
        val totalFundNV: Double?,
        val fundNVRank: Int?,
        val fundNVRankRise: Int?,
        val totalAdvisor: Int?,
        val activeEFRiseRate: Double?,
        val activeEFNV: Double?,
        val activeEFNVRank: Int?,
        val activeEFNVRankRise: Int?,
        val advisorOfActiveEF: Int?
    )

    data class StatusBean(val desc: String?)

    data class ViolationBean(
        val beginDate: String?,
        val endDate: String?,
        val publDate: String?,
        val clause: String?,
        val illegalType: String?,
        val penalMsg: String?
    )

    data class RatingBean(val endDate: String?, val star: Int?, val source: String?)

    data class ScaleBean(val endDate: String?, val riseRate: Double?, val assets: Double?, val holderCount: Int?)

    data class SharesChangeBean(val endDate: String?, val riseRate: Double?, val shares: Double?)

    data class HolderSharesRatioBean(val endDate: String?, val publDate: String?)

    data class InstitutionHoldRatioBean(val endDate: String?, val holdRatio: Double?, val personalHoldRatio: Double?)

    data class InstitutionHoldSharesBean(val endDate: String?, val riseRate: Double?, val holdShares: Double?)

    data class AssetRatioBean(
        val endDate: String?,
        val publDate: String?,
        val stockRatio: Double?,
        val bondRatio: Double?,
        val fundRatio: Double?,
        val metalsRatio: Double?,
        val derivaRatio: Double?,
        val currencyRatio: Double?,
        val returnRatio: Double?
    )

    data class KeyStockRatioBean(val endDate: String?, val ratio: Double?, val list: List<KeyStockBean>?)

    data class KeyStockBean(
        val stockName: String?,
        val stockCode: String?,
        val shares: Double?,
        val marketValue: Double?,
        val ratio: Double?
    )

    data class IndustryRatioBean(val endDate: String?, val publDate: String?, val list: List<IndustryBean>?)

    data class IndustryBean(val name: String?, val ratio: Double?)

    data class TurnoverRateBean(val endDate: String?, val publDate: String?, val `val`: Double?, val rate: Double?)

    data class KeyStockStatusBean(
        val endDate: String?,
        val stockName: String?,
        val stockCode: String?,
        val closePrice: Double?,
        val riseRange: Double?,
        /** "1" 停牌 */
        val suspend: String?,
        /** "1" 跌停 */
        val declineLimit: String?
    )

    /** 业绩表现 - 风险指标清单项 */
    class PerformanceBeanCustom {
        var riskIndicatorName: String = ""
        var fundData: String = ""
        var fundAverage: String = ""
        var fundRank: String = ""
        var riskIndicatorType: String = ""
        var isAbnormal: Boolean? = null
    }

    /** 高管人员变更项 */
    class CompanyExecutiveChangeBeanCustom {
        var name: String = ""
        var position: String = ""
        var newOrLeavingDate: String = ""
        var employmentStatus: String = ""
        var infoSource: String = ""
        var publishDate: String = ""
    }

    /** 基金经理变更项 */
    class FundManagerChangeBeanCustom {
        var name: String = ""
        var position: String = ""
        var newOrLeavingDate: String = ""
        var employmentStatus: String = ""
        var infoSource: String = ""
        var publishDate: String = ""
    }

    class ManagementScaleChangeBeanCustom {
        var riskDesc: String = ""
        var endTime: String = ""
        var isAbnormal: Boolean = false
        var isAbnormalALL: Boolean = false
        var isAbnormalInitiative: Boolean = false
        var rateAll: String = ""
        var preRankAll: String = ""
        var currentRankAll: String = ""
        var rateInitiative: String = ""
        var preRankInitiative: String = ""
        var currentRankInitiative: String = ""
        var dataListAll: List<ManagementScaleChangeDataCustom> = ArrayList()
        var dataListInitiative: List<ManagementScaleChangeDataCustom> = ArrayList()
    }

    class ManagementScaleChangeDataCustom {
        var preRate: Double = 0.0
        var date: String = ""
        var assetSize: Double = 0.0
        var rank: Int = 0
        var rankRise: Int = 0
        var rankAllCount: Int = 0
    }

    class FundViolationPenaltyBeanCustom {
        var publishDate: String = ""
        var violationClause: String = ""
        var violationType: String = ""
        var penaltyType: String = ""
        var penaltyDate: String = ""
    }

    class FundStartRatingBeanCustom {
        var currentStarLevel: Int = 0
        var ratingAgencies: String = ""
        var updateTime: String = ""
        var preStarLevel: String = ""
    }

    class FundSizeBeanCustom {
        var isAbnormalFundSize: Boolean = false
        var riskFundSizeDesc: String = ""
        var fundSizeEndTime: String = ""
        var isAbnormalFundSizeHolderCount: Boolean = false
        var riskFundSizeHolderCountDesc: String = ""
        var fundSizeHolderCountEndTime: String = ""
        var dataList: List<FundSizeDataCustom> = ArrayList()
    }

    class FundSizeDataCustom {
        var preRate: Double = 0.0
        var date: String = ""
        var assetSize: Double = 0.0
    }

    class FundShareChangesBeanCustom {
        var abnormalFundShareChanges: Boolean = false
        var riskFundShareChangesDesc: String = ""
        var fundShareChangesEndTime: String = ""
        var dataList: List<FundShareChangesDataCustom> = ArrayList()
    }

    class FundShareChangesDataCustom {
        var preRate: Double = 0.0
        var date: String = ""
        var assetSize: Double = 0.0
    }

    class SingleHolderShareRatioBeanCustom {
        var isAbnormal: Boolean = false
        var riskDesc: String = ""
        var endTime: String = ""
        var publishTime: String = ""
    }

    class HolderStructureBeanCustom {
        var isAbnormal: Boolean = false
        var percentageInstitutions: Double = 0.0
        var percentageIndividuals: Double = 0.0
        var riskHolderStructureDesc: String = ""
        var endTime: String = ""
    }

    class InstitutionsShareChangesBeanCustom {
        var isAbnormal: Boolean = false
        var riskInstitutionsShareChangesDesc: String = ""
        var institutionsShareChangesEndTime: String = ""
        var dataList: List<InstitutionsShareChangesDataCustom> = ArrayList()
    }

    class InstitutionsShareChangesDataCustom {
        var preRate: Double = 0.0
        var date: String = ""
        var holdShares: Double = 0.0
    }

    class AssetAllocationRatioBeanCustom {
        var riskDesc: String = ""
        var endTime: String = ""
        var publishTime: String = ""
        var dataList: List<AssetAllocationRatioDataCustom> = ArrayList()
    }

    /** 饼图一项 */
    class AssetAllocationRatioDataCustom {
        var name: String = ""
        var value: Double = 0.0
        var valueStr: String = ""
        var color: String = ""
    }

    class StockHoldingConcentrationBeanCustom {
        var proportionSum: String = ""
        var riskDesc: String = ""
        var endTime: String = ""
        var dataList: List<StockHoldingConcentrationDataCustom> = ArrayList()
    }

    class StockHoldingConcentrationDataCustom {
        var name: String = ""
        var code: String = ""
        var holdingCount: String = ""
        var marketValue: String = ""
        var proportion: String = ""
    }

    class IndustryConcentrationBeanCustom {
        var riskDesc: String = ""
        var endTime: String = ""
        var publishTime: String = ""
        var dataList: List<IndustryConcentrationDataCustom> = ArrayList()
    }

    /** 饼图一项 */
    class IndustryConcentrationDataCustom {
        var name: String = ""
        var value: Double = 0.0
        var valueStr: String = ""
        var color: String = ""
    }

    class TurnoverRateBeanCustom {
        var isAbnormal: Boolean = false
        var rate: Double = 0.0
        var percentage: Double = 0.0
        var rateStr: String = ""
        var riskDesc: String = ""
        var endTime: String = ""
        var publishTime: String = ""
    }

    class AwkwardStockStatusBeanCustom {
        var dataList: List<AwkwardStockStatusDataCustom> = ArrayList()
    }

    class AwkwardStockStatusDataCustom {
        var name: String = ""
        var code: String = ""
        var updateTime: String = ""
        var price: String = ""
        var riseRange: String = ""
        var status: String = ""
    }
}
