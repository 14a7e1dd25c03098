package com.pelranor.tianlang.mvvm.presenter.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.TransactionManagementContract
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 交易管理：风险测评结果（等级、测评日期、到期日期、可购买产品、是否过期）
 */
class TransactionManagementPresenter : TransactionManagementContract.Presenter() {

    private var expiredValue: Boolean? = null
    private var riskAbilityValue = ""
    private var submitDateValue = ""
    private var endDateValue = ""
    private var canBuyProductValue = ""

    /** 测评是否过期：true 已过期，false 即将过期，null 正常或未测评 */
    val expired: Boolean?
        get() = expiredValue
    val riskAbilityStr: String
        get() = riskAbilityValue
    val submitDate: String
        get() = submitDateValue
    val endDate: String
        get() = endDateValue
    val canBuyProduct: String
        get() = canBuyProductValue

    fun setExpired(expired: Boolean?) {
        expiredValue = expired
    }

    fun setRiskAbilityStr(riskAbilityStr: String) {
        riskAbilityValue = riskAbilityStr
    }

    fun setSubmitDate(submitDate: String) {
        submitDateValue = submitDate
    }

    fun setEndDate(endDate: String) {
        endDateValue = endDate
    }

    fun setCanBuyProduct(canBuyProduct: String) {
        canBuyProductValue = canBuyProduct
    }

    fun requestRisksResult(showDialog: Boolean) {
        mModel.requestRisksResult()
            .subscribe(object : TLRxObserver<TransactionManagementModel.RisksResultReturn>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(risksResultReturn: TransactionManagementModel.RisksResultReturn) {
                    mView.returnRisksResult(risksResultReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onNoRisk(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }
}
