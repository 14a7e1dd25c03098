package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListChangeAmountContractOld
import io.reactivex.Observable

/**
 * 批量购买 修改金额（旧版）
 */
class PublicBatchBuyListChangeAmountModelOld : PublicBatchBuyListChangeAmountContractOld.Model {

    override fun requestBatchTradingDay(fundCodes: String): Observable<PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn> {
        return ApiClient.getService(11)
            .requestBatchTradingDay(fundCodes)
            .compose(RxSchedulers.io_main())
    }
}
