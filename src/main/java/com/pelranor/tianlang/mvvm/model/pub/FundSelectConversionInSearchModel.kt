package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInSearchContract
import io.reactivex.Observable

/**
 * 基金转换 - 搜索转入基金
 */
class FundSelectConversionInSearchModel : FundSelectConversionInSearchContract.Model {

    override fun requestConvertSearch(tAcco: String, fundCode: String, key: String, page: Int): Observable<SelectConversionInSearchReturn> {
        return ApiClient.getService(11)
            .requestConvertSearch(tAcco, fundCode, key, page)
            .compose(RxSchedulers.io_main())
    }

    data class SelectConversionInSearchReturn(val page_size: Int?, val data: List<SelectConversionInSearchBean>?)

    data class SelectConversionInSearchBean(
        val fund_name: String?,
        val fund_code: String?,
        val sw_min: Double?,
        val sw_max: Double?,
        val dx_ft: String?,
        val nv_date: String?,
        val nv: String?,
        val nv_lj: String?,
        val d_rate: String?
    )

    class SelectConversionInSearchCustomBean {
        var fundName: String = ""
        var fundCode: String = ""
        var swMin: Double = 0.0
        var swMax: Double = 0.0
        var fundType: String = ""
        var netWorthDate: String = ""
        var netWorth: String = ""
        var dailyFluctuations: String = ""
    }
}
