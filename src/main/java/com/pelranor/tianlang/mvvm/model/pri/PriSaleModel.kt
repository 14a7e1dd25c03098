/*
 * Provides the private-fund subscription calls for PriSaleContract. Each method forwards its
 * arguments to the service from ApiClient.getService(11) and returns that Observable after an
 * identity map and the RxSchedulers.io_main() transformer. No state is kept between calls.
 */
package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PriSaleContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingSharesDetailModel
import io.reactivex.Observable

/**
 * description 私募 - 交易 - 申购
 */
class PriSaleModel : PriSaleContract.Model {

    override fun requestPriHoldingSharesDetail(fundCode: String): Observable<PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn> =
            ApiClient.getService(11).requestPriHoldingSharesDetail(fundCode).map {
                it
            }.compose(RxSchedulers.io_main())

    /**
     * Arguments go to addPrivateOrderWithUnconfirmed in the same order they arrive. Nothing here
     * checks that the amount or account strings are present.
     */
    override fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String): Observable<CommonModel.CommonReturn> =
            ApiClient.getService(11).addPrivateOrderWithUnconfirmed(fundCode, resAmount, sName, sAddress, sPhone, buyType, bankName, bandAcco, unconfirmedMethod).map {
                it
            }.compose(RxSchedulers.io_main())
}
