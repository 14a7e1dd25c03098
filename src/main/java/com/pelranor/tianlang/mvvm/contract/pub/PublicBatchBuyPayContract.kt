package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyPayModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 批量购买 确认支付
 */
interface PublicBatchBuyPayContract {
    interface View : BaseView {
        fun returnBatchNotice(batchRiskNoticeReturn: PublicBatchBuyPayModel.BatchRiskNoticeReturn)
        fun returnBatchBankCardList(batchBankCardListReturn: PublicBatchBuyPayModel.BatchBankCardListReturn)
        fun returnBankCardListAndNoticeForZip(bankCardListAndRiskNoticeForZip: PublicBatchBuyPayModel.BankCardListAndRiskNoticeForZip)
        fun onCanBuy(canBuy: Boolean)
        fun onAgreements(isAgreement: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestBatchBankCardList(): Observable<PublicBatchBuyPayModel.BatchBankCardListReturn>
        fun requestBatchNotice(fundCodes: String): Observable<PublicBatchBuyPayModel.BatchRiskNoticeReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBankCardListAndNoticeForZip(fundCodes: String, showDialog: Boolean)
    }
}
