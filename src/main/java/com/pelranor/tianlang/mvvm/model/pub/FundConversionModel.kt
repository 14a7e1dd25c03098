package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundConversionContract
import io.reactivex.Observable

/**
 * 基金转换
 */
class FundConversionModel : FundConversionContract.Model {

    /** 可转换份额 */
    override fun requesFundConvertibleShares(fundCode: String, tAcco: String): Observable<FundConvertibleSharesBean> {
        return ApiClient.getService(11)
            .requesFundConvertibleShares(fundCode, tAcco)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 转换申报信息 */
    override fun requesSwDeclare(fundCode: String, tfundCode: String, tAcco: String): Observable<SwDeclareBean> {
        return ApiClient.getService(11)
            .requesSwDeclare(fundCode, tfundCode, tAcco)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class FundConvertibleSharesReturn(val data: FundConvertibleSharesBean)

    data class FundConvertibleSharesBean(val available_due_share: Double?)

    data class SwDeclareReturn(val data: SwDeclareBean)

    data class SwDeclareBean(
        /** 当前时段是否可转换 */
        val cansub: Boolean?,
        /** 不可转换时的引导，Map 时为 [FundBuyModel.DealText] */
        val cansubPop: Any?,
        val bottomText: FundBuyModel.DealText?,
        /** false 或 [FundBuyModel.DealText] */
        val highRiskText: Any?,
        /** false 或 [FundBuyModel.DealText] */
        val ensureText: Any?,
        /** false 或 [FundBuyModel.DealText] */
        val dealText: Any?,
        val assets: Assets?,
        val fundInfo: FundBuyModel.FundInfo?
    )

    /** 转出基金的可转份额 */
    data class Assets(
        val capitalmode: String?,
        val bank_name: String?,
        val available_due_share: Double?
    )
}
