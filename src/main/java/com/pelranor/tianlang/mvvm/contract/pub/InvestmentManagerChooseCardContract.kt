package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 定投计划 - 更换扣款银行卡
 */
interface InvestmentManagerChooseCardContract {
    interface View : BaseView {
        fun returnBankCards(bankCardsReturn: BankCardsModel.BankCardsReturn)
    }

    interface Model : BaseModel2 {
        fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBankCards(showDialog: Boolean)
    }
}
