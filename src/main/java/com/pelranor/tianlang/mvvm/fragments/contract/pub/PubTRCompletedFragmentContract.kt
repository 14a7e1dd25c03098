package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PubTRCompletedFragmentContract {

    interface View : BaseView {
        fun returnTRBusinessList(pubTRCompletedBusinessReturn: PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn)
        fun returnTRStatusList(pubTRCompletedStatusReturn: PubTRCompletedFragmentModel.PubTRCompletedStatusReturn)
        fun returnTRCompletedList(pubTRCompletedReturn: PubTRCompletedFragmentModel.PubTRCompletedReturn)
        fun returnBankCards(bankCardsReturn: BankCardsModel.BankCardsReturn)
        fun selectedConditionBankCard(title: String, abbreviationTitle: String)
        fun selectedConditionType(title: String)
        fun selectedConditionStatus(title: String)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestTRBusinessList(showDialog: Boolean)
        abstract fun requestTRStatusList(showDialog: Boolean)
        abstract fun requestTRCompletedList(confirmFlag: String, tradeAcco: String, capitalMode: String, fundBusinCode: String, fundCode: String, isRefresh: Boolean, showDialog: Boolean)
        abstract fun requestBankCards(showDialog: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestTRBusinessList(): Observable<PubTRCompletedFragmentModel.PubTRCompletedBusinessReturn>
        fun requestTRStatusList(): Observable<PubTRCompletedFragmentModel.PubTRCompletedStatusReturn>
        fun requestTRCompletedList(page: Int, confirmFlag: String, tradeAcco: String, capitalMode: String, fundBusinCode: String, fundCode: String): Observable<PubTRCompletedFragmentModel.PubTRCompletedReturn>
        fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn>
    }
}
