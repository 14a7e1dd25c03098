package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingSharesDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 私募 - 交易 - 赎回
 */
interface PriSaleContract {
    interface View : BaseView {
        fun onRightSum(meetMax: Boolean)
        fun onCanBuy(canBuy: Boolean)
        fun returnUnconfirmedMethod(method: String)
        fun returnPriHoldingSharesDetail(priHoldingSharesDetailReturn: PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn)
        fun returnPrivateDoOrder(commonReturn: CommonModel.CommonReturn)
    }

    interface Model : BaseModel2 {
        fun requestPriHoldingSharesDetail(fundCode: String): Observable<PrivateHoldingSharesDetailModel.PriHoldingSharesDetailReturn>
        fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPriHoldingSharesDetail(fundCode: String, showDialog: Boolean)
        abstract fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String, showDialog: Boolean)
    }
}
