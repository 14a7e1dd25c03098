package com.pelranor.tianlang.mvvm.model.pub

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundDiagnosisDetailContract
import io.reactivex.Observable

/**
 * 基金诊断报告
 */
class FundDiagnosisDetailModel : FundDiagnosisDetailContract.Model {

    override fun requestFundDiagnosisDetail(): Observable<FundDiagnosisDetailReturn> {
        return ApiClient.getService(11)
            .requestFundDiagnosisDetail()
            .compose(RxSchedulers.io_main())
    }

    data class FundDiagnosisDetailReturn(val data: FundDiagnosisDetailBean?)

    data class FundDiagnosisDetailBean(
        /** 操作行为 */
        val operate: List<DiagnosisOperate>?,
        /** 持有基金 */
        val fund: List<DiagnosisFund>?,
        /** 持仓 */
        val hold: List<DiagnosisHold>?
    )

    /** 操作行为诊断项 */
    data class DiagnosisOperate(
        val tittle: String?,
        val msg: String?,
        val tips: String?,
        val count: String?,
        val much_msg: String?,
        val much_fund: List<DiagnosisFundItem>?,
        val low_msg: String?,
        val low_fund: List<DiagnosisFundItem>?,
        val percent: String?
    )

    /** 持有基金诊断项 */
    data class DiagnosisFund(
        val tittle: String?,
        val msg: String?,
        val tips: String?,
        val fund: List<DiagnosisFundItem>?
    )

    /** 持仓诊断项 */
    data class DiagnosisHold(
        val tittle: String?,
        val msg: String?,
        val tips: String?,
        val equity: String?,
        val fix: String?,
        val industry: List<String>?,
        val percent: String?
    )

    data class DiagnosisFundItem(val fund_name: String?, val percent: String?)

    class FundDiagnosisDetailCustomBean {
        var fundName: String = ""
        var proportion: String = ""
    }

    class FundDiagnosisDetailBehaviorCustomBean : MultiItemEntity {
        var type: Int = -1
        var typeStr: String = ""
        var title: String = ""
        var isAbnormal: Boolean = false
        var msg: String = ""
        var tips: String = ""
        var count: String = ""
        var muchMsg: String = ""
        var muchFund: MutableList<FundDiagnosisDetailCustomBean> = ArrayList()
        var lowMsg: String = ""
        var lowFund: MutableList<FundDiagnosisDetailCustomBean> = ArrayList()
        var percent: String = ""

        override fun getItemType(): Int = type
    }

    class FundDiagnosisDetailHoldingFundCustomBean {
        var title: String = ""
        var isAbnormal: Boolean = false
        var msg: String = ""
        var tips: String = ""
        var fundList: MutableList<FundDiagnosisDetailCustomBean> = ArrayList()
    }

    class FundDiagnosisDetailPositionCustomBean : MultiItemEntity {
        var type: Int = -1
        var typeStr: String = ""
        var title: String = ""
        var isAbnormal: Boolean = false
        var msg: String = ""
        var tips: String = ""
        var equity: String = ""
        var fix: String = ""
        var industry: ArrayList<String> = ArrayList()
        var maxBack: String = ""

        override fun getItemType(): Int = type
    }

    /** 持有收益 / 持有回撤 */
    class HoldProfitOrHoldBackCustomBean

    companion object {
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT = 1
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT_STR = "持有基金数量"
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION = 2
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION_STR = "持仓集中度"
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE = 3
        const val DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE_STR = "被动型基金占比"

        const val DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE = 11
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE_STR = "攻守配置"
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT = 12
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT_STR = "单一行业占比过高"
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT = 13
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT_STR = "最大回撤"
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL = 14
        const val DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL_STR = "持仓诊断"
    }
}
