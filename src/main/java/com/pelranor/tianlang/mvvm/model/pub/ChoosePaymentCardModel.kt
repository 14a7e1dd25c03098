package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.ChoosePaymentCardContract
import io.reactivex.Observable

/**
 * 选择支付银行卡
 */
class ChoosePaymentCardModel : ChoosePaymentCardContract.Model {

    override fun requesTradeDeclare(fundCode: String): Observable<FundBuyModel.TradeDeclare> {
        return ApiClient.getService(11)
            .requesTradeDeclare(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    class ChoosePaymentCardBean {
        var bankIconUrl: String = ""
        var bankName: String = ""
        var bankLimitSingle: String = ""
        var bankLimitDay: String = ""
        var bankLimitMonth: String = ""
        var bankLimitStr: String = ""
        var cardNumDesensitization: String = ""
        var isSelected: Boolean = false
        var defaultAcco: Boolean = false
    }
}
