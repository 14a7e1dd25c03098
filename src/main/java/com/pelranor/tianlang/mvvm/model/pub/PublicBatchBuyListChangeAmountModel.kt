package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListChangeAmountContract
import io.reactivex.Observable

/**
 * 批量购买 修改金额
 */
class PublicBatchBuyListChangeAmountModel : PublicBatchBuyListChangeAmountContract.Model {

    /** 各基金的确认日 / 收益查询日 */
    override fun requestBatchTradingDay(fundCodes: String): Observable<BatchTradingDayReturn> {
        return ApiClient.getService(11)
            .requestBatchTradingDay(fundCodes)
            .compose(RxSchedulers.io_main())
    }

    data class BatchTradingDayReturn(val data: List<BatchTradingDayBean>?)

    data class BatchTradingDayBean(
        val fund_code: String?,
        /** 收益查询日 */
        val earnings_date: String?,
        /** 份额确认日 */
        val ensure_date: String?
    )
}
