package com.pelranor.tianlang.mvvm.model.pub

import android.os.Parcel
import android.os.Parcelable
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListPlanContract
import io.reactivex.Observable

/**
 * 批量购买 方案列表
 */
class PublicBatchBuyListPlanModel : PublicBatchBuyListPlanContract.Model {

    /** 批量购买方案详情 */
    override fun requestBatchDetailByName(k50Name: String): Observable<BatchDetailReturn> {
        return ApiClient.getService(11)
            .requestBatchDetailByName(k50Name)
            .compose(RxSchedulers.io_main())
    }

    /** 用户风险承受能力 */
    override fun requestBatchUserRisks(): Observable<UserRisksReturn> {
        return ApiClient.getService(11)
            .requestBatchUserRisks()
            .compose(RxSchedulers.io_main())
    }

    /** 方案详情：组合名称与其中的基金 */
    data class BatchDetailReturn(val data: BatchDetail?)

    data class BatchDetail(val k50_name: String?, val fund_list: List<BatchFund>?)

    /** risk_level R1-R5，rl_desc 如“中风险”，s_buy 起购金额，fee_sg 申购费率 */
    data class BatchFund(val fund_name: String?, val fund_code: String?, val dx_ft: String?, val fee_sg: String?,
                         val s_buy: Double?, val risk_level: String?, val rl_desc: String?)

    /** 用户风险承受能力：risk_level 如 C4 */
    data class UserRisksReturn(val data: UserRisks?)

    data class UserRisks(val risk_level: String?)

    /** 批量购买的一只基金，经 Intent("fund_list") 在各页面间传递 */
    class FundBeanCustom() : Parcelable {
        var name: String = ""
        var code: String = ""
        var type: String = ""
        /** 申购费率 */
        var feeSg: String = ""
        var amountStr: String = ""
        var riskLevel: String = ""
        var isRiskMatch: Boolean = false
        var isSubmitSuc: Boolean = false
        var confirmDate: String = ""
        var queryDate: String = ""
        var amount: String = ""
        var amountDouble: Double = 0.0
        var amountMinDouble: Double = 0.0
        var amountMaxDouble: Double = 0.0
        /** 金额在起购金额与单笔限额之间 */
        var amountIsRight: Boolean = true

        constructor(parcel: Parcel) : this() {
            name = parcel.readString() ?: ""
            code = parcel.readString() ?: ""
            type = parcel.readString() ?: ""
            feeSg = parcel.readString() ?: ""
            amountStr = parcel.readString() ?: ""
            riskLevel = parcel.readString() ?: ""
            isRiskMatch = parcel.readByte() != 0.toByte()
            isSubmitSuc = parcel.readByte() != 0.toByte()
            confirmDate = parcel.readString() ?: ""
            queryDate = parcel.readString() ?: ""
            amount = parcel.readString() ?: ""
            amountDouble = parcel.readDouble()
            amountMinDouble = parcel.readDouble()
            amountMaxDouble = parcel.readDouble()
            amountIsRight = parcel.readByte() != 0.toByte()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeString(type)
            parcel.writeString(feeSg)
            parcel.writeString(amountStr)
            parcel.writeString(riskLevel)
            parcel.writeByte(if (isRiskMatch) 1 else 0)
            parcel.writeByte(if (isSubmitSuc) 1 else 0)
            parcel.writeString(confirmDate)
            parcel.writeString(queryDate)
            parcel.writeString(amount)
            parcel.writeDouble(amountDouble)
            parcel.writeDouble(amountMinDouble)
            parcel.writeDouble(amountMaxDouble)
            parcel.writeByte(if (amountIsRight) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FundBeanCustom> {
            override fun createFromParcel(parcel: Parcel): FundBeanCustom = FundBeanCustom(parcel)
            override fun newArray(size: Int): Array<FundBeanCustom?> = arrayOfNulls(size)
        }
    }

    /** 风险等级不匹配提示项 */
    class RiskNoMatchBeanCustom {
        var name: String = ""
        var riskLevel: String = ""
    }

    /** 高风险提示项 */
    class RiskHighBeanCustom {
        var name: String = ""
        var riskLevel: String = ""
    }
}
