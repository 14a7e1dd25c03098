package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface OrderPrivateContract {
    interface View : BaseView {
        fun onCanBuy(canBuy: Boolean)
        fun onRightSum(meetMin: Boolean, meetMax: Boolean)
        fun selectRemittance(bean: OrderPrivateModel.PriChoosePaymentCardCustomBean)
        fun returnBankCards(bankCardsReturn: BankCardsModel.BankCardsReturn)
        fun returnPrivateOrderDetail(privateOrderDetailReturn: OrderPrivateModel.PrivateOrderDetailReturn)
        fun returnOrderPrivateForZip(zip: OrderPrivateModel.PrivateOrderDetailStatusZip)
        fun returnOrderPrivateForZip3(zip: OrderPrivateModel.PrivateOrderDetailStatusInfoZip)
        fun returnUserAddress(userAddressReturn: OrderPrivateModel.UserAddressReturn)
        fun returnPrivateFundInfo(privateInfoReturn: PrivateHoldingDetailModel.PrivateInfoReturn)
        fun returnPrivateFundHoldStatus(privateFundHoldStatusReturn: OrderPrivateModel.PrivateFundHoldStatusReturn)
        fun returnPrivateDoOrder(commonReturn: CommonModel.CommonReturn)

    }

    interface Model : BaseModel2 {
        fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn>
        fun requestPrivateOrderDetail(fundCode: String): Observable<OrderPrivateModel.PrivateOrderDetailReturn>
        fun requestPrivateFundHoldStatus(fundCode: String): Observable<OrderPrivateModel.PrivateFundHoldStatusReturn>
        fun requestPrivateFundInfo(fundCode: String): Observable<PrivateHoldingDetailModel.PrivateInfoReturn>
        fun requestUserAddress(): Observable<OrderPrivateModel.UserAddressReturn>
        fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBankCards(showLoading: Boolean)
        abstract fun requestPrivateOrderDetail(fundCode: String, showLoading: Boolean)
        abstract fun requestUserAddress(showLoading: Boolean)
        abstract fun requestPrivateFundInfo(fundCode: String, showLoading: Boolean)
        abstract fun requestPrivateFundHoldStatus(fundCode: String, showLoading: Boolean)
        abstract fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String, showLoading: Boolean)
    }
}
