package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundBuyPwdContract
import io.reactivex.Observable

/**
 * 基金申购 交易密码
 */
class FundBuyPwdModel : FundBuyPwdContract.Model {

    override fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String): Observable<PurchaseBean> {
        return ApiClient.getService(11)
            .requesPurchase(fundCode, tradeacco, amount, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    override fun requestPurchaseNew(fundCode: String, tradeacco: String, amount: String, tradePwd: String, selType: String, capitalMode: String): Observable<PurchaseNewBean> {
        return ApiClient.getService(11)
            .requestPurchaseNew(fundCode, tradeacco, amount, tradePwd, selType, capitalMode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class PurchaseReturn(val data: PurchaseBean)

    class PurchaseBean

    data class PurchaseNewReturn(val data: PurchaseNewBean)

    data class PurchaseNewBean(val allot_no: String?)
}
