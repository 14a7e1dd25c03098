/*
 * Implements the contract's model for public and private watchlists by building Observables from
 * numbered ApiClient services. Public-fund calls use service 11 and private-fund calls use service
 * 6. Every call is composed with RxSchedulers.io_main. Callers receive these Observables and
 * handle the emitted results themselves.
 */
package com.pelranor.tianlang.mvvm.model.mine

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.PubAndPriOptionalContract
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import io.reactivex.Observable

/**
 * des:公募与私募自选Model
 *
 */
class PubAndPriOptionalModel : PubAndPriOptionalContract.Model {
    /**
     * 获取自选基金列表
     */
    override fun requesOptionalFundList(sort: String, isCurrency: Boolean, page: Int): Observable<OptionalFundModel.OptionalFundListReturn> {
        // The service takes the fund type as a string, so the flag is mapped before the request;
        // for example, false sends "0".
        val fundType = if (isCurrency) "1" else "0"
        return ApiClient.getService(11)
            .requestOptionalFundList(sort, fundType, page)
            .map { oflr -> oflr }
            .compose(RxSchedulers.io_main())
    }

    /**
     * 添加或取消自选
     */
    override fun requestOptionalAddOrDelete(fundCode: String, optional: String): Observable<OptionalFundModel.OptionalAddOrDeleteBean> {
        // Unlike the other calls, this one emits only the response's data field instead of the
        // whole return object.
        return ApiClient.getService(11)
            .requestOptionalAddOrDelete(fundCode, optional)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }
    /**
     * Emits the whole private add-or-delete return object unchanged.
     */
    override fun requestOptionalPrivateAddOrDelete(fundCode: String, optional:String):Observable<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>{
        return ApiClient.getService(6).requestOptionalPrivateAddOrDelete(fundCode,optional)
            .map {opaodr->opaodr}
            .compose(RxSchedulers.io_main())
    }
    /**
     * Unlike the public list request, this one takes no sort, fund type or page argument.
     */
    override fun requestOptionalPrivateFundList(): Observable<OptionalPrivateFundModel.OptionalPrivateFundReturn> {
        return ApiClient.getService(6)
            .requestOptionalPrivateFundList()
            .map {opfr->opfr}
            .compose(RxSchedulers.io_main())
    }
}
