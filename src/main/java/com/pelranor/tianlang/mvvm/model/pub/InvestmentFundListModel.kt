package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundListContract
import io.reactivex.Observable

/**
 * 可定投基金列表
 */
class InvestmentFundListModel : InvestmentFundListContract.Model {

    /** 基金类型列表 */
    override fun requesAllFundTypeList(): Observable<List<String>> {
        return ApiClient.getService(11)
            .requesAllFundTypeList()
            .map<List<String>> { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 按基金类型的可定投基金 */
    override fun requesAllFundInvestmentList(dxFt: String, page: Int): Observable<FundInvestmentListReturn> {
        return ApiClient.getService(11)
            .requesAllFundInvestmentList(dxFt, page)
            .compose(RxSchedulers.io_main())
    }

    /** 推荐定投基金 */
    override fun requestRecommendInvestmentList(page: Int): Observable<RecommendInvestmentListReturn> {
        return ApiClient.getService(11)
            .requestRecommendInvestmentList(page)
            .compose(RxSchedulers.io_main())
    }

    data class AllFundTypeListReturn(val data: MutableList<String>)

    data class FundInvestmentListReturn(val page_size: Int?, val data: List<FundInvestmentList>?)

    data class FundInvestmentList(
        val fund_name: String?,
        val fund_code: String?,
        val dx_ft: String?,
        val nv_date: String?,
        val nv: String?,
        val nv_lj: String?,
        val d_rate: String?
    )

    data class RecommendInvestmentListReturn(val page_size: Int?, val data: List<RecommendInvestmentList>?)

    data class RecommendInvestmentList(
        val fund_name: String?,
        val fund_code: String?,
        /** 1 可定投 */
        val is_regular: String?,
        val dx_ft: String?,
        val nv_date: String?,
        val nv: String?,
        val nv_lj: String?,
        val d_rate: String?
    )

    class InvestmentFundListBean {
        var fundName: String = ""
        var fundCode: String = ""
        var isRegular: Boolean = false
        var fundType: String = ""
        var netWorthDate: String = ""
        var netWorth: String = ""
        var dailyFluctuations: String = ""
    }
}
