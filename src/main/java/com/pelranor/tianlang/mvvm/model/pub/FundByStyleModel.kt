package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundByStyleContract
import io.reactivex.Observable

/**
 * 风格选基
 */
class FundByStyleModel : FundByStyleContract.Model {

    override fun requesIndicatorList(sort: String, dxRiskLevel: String, page: Int): Observable<IndicatorListReturn> {
        return ApiClient.getService(11)
            .requesIndicatorList(sort, dxRiskLevel, page)
            .compose(RxSchedulers.io_main())
    }

    data class IndicatorListReturn(val size: Int?, val list: List<IndicatorListBean>?)

    /** 数值项服务端可能返回数字或 "--" */
    data class IndicatorListBean(
        val fundCode: String?,
        val fundName: String?,
        val endDate: String?,
        val unitNv: Any?,
        val dxRisk: String?,
        val PN_1M: Any?,
        val PN_3M: Any?,
        val PN_6M: Any?,
        val PN_1Y: Any?,
        val PN_2Y: Any?,
        val PN_3Y: Any?,
        val PN_5Y: Any?,
        val PN_TY: Any?,
        val PN_SY: Any?,
        val isSel: String?,
        val dxFt: String?
    )

    data class CustomIndicatorListBean(
        val fundCode: String,
        val fundName: String,
        val endDate: String,
        val unitNv: String,
        val dxRisk: String,
        val PN_1M: String,
        val PN_3M: String,
        val PN_6M: String,
        val PN_1Y: String,
        val PN_2Y: String,
        val PN_3Y: String,
        val PN_5Y: String,
        val PN_TY: String,
        val PN_SY: String,
        val isSel: String,
        val dxFt: String
    )
}
