package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentManagerChooseCardContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import io.reactivex.Observable

/**
 * 定投计划 - 更换扣款银行卡
 */
class InvestmentManagerChooseCardModel : InvestmentManagerChooseCardContract.Model {

    override fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn> {
        return ApiClient.getService(11)
            .requestBankCards()
            .compose(RxSchedulers.io_main())
    }

    /** 选中后经 RxBus("choose_bank_card_investment_manager") 发出 */
    class CustomInvestManagerChooseCardBean {
        var bankIconUrl: String = ""
        var bankName: String = ""
        var bankLimitSingle: String = ""
        var bankLimitDay: String = ""
        var bankLimitMonth: String = ""
        var bankLimitStr: String = ""
        var tradeAcco: String = ""
        var title: String = ""
        var bankAccount: String = ""
        var defaultAcco: Boolean = false
        var isSelected: Boolean = false
    }
}
