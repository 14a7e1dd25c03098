package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentSearchContract
import io.reactivex.Observable

/**
 * 定投基金搜索
 */
class InvestmentSearchModel : InvestmentSearchContract.Model {

    override fun requestInvestmentSearch(key: String, page: Int): Observable<InvestmentFundListModel.FundInvestmentListReturn> {
        return ApiClient.getService(11)
            .requestInvestmentSearch(key, page)
            .compose(RxSchedulers.io_main())
    }

    class InvestmentSearchCustomBean {
        var fundName: String = ""
        var fundCode: String = ""
        var fundType: String = ""
        var netWorthDate: String = ""
        var netWorth: String = ""
        var dailyFluctuations: String = ""
    }
}
