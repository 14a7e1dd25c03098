package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateContract
import io.reactivex.Observable

import java.io.Serializable

class OrderPrivateModel : OrderPrivateContract.Model {

    override fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn> {
        return ApiClient.getService(11).requestBankCards()
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateOrderDetail(fundCode: String): Observable<PrivateOrderDetailReturn> {
        return ApiClient.getService(5).requestPrivateOrderDetail(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateFundHoldStatus(fundCode: String): Observable<PrivateFundHoldStatusReturn> {
        return ApiClient.getService(11).requestPrivateFundHoldStatus(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateFundInfo(fundCode: String): Observable<PrivateHoldingDetailModel.PrivateInfoReturn> {
        return ApiClient.getService(5).requestPrivateFundInfo(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestUserAddress(): Observable<UserAddressReturn> {
        return ApiClient.getService(5).requestUserAddress()
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateDoOrder(fundCode: String, resAmount: String, sName: String, sAddress: String, sPhone: String, buyType: String, bankName: String, bandAcco: String, unconfirmedMethod: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(5).addPrivateOrderWithUnconfirmed(fundCode, resAmount, sName, sAddress, sPhone, buyType, bankName, bandAcco, unconfirmedMethod)
                .compose(RxSchedulers.io_main())
    }

    class PriChoosePaymentCardCustomBean : Serializable {
        var bankName: String = ""
        var cardNumDesensitization: String = ""
        var bankIconUrl: String = ""
        var defaultAcco: Boolean = false
        var isSelected: Boolean = false
    }

    class PrivateFundHoldStatusReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 是否已持有（持有时为追加预约） */
        var hold: Boolean? = null
    }

    class PrivateOrderDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateOrderDetailBean? = null
    }

    /** 预约要素：起投与追加起点（万元） */
    class PrivateOrderDetailBean : Serializable {
        var fund_name: String? = null
        var min_amount: String? = null
        var add_min_amount: String? = null
    }

    class UserAddressCustomBean : Serializable {
        var name: String = ""
        var address: String = ""
        var phone: String = ""
    }

    class UserAddressReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: UserAddressCustomBean? = null
    }

    /** 订单明细与持有状态一并取回 */
    class PrivateOrderDetailStatusZip(val orderDetail: PrivateOrderDetailReturn, val holdStatus: PrivateFundHoldStatusReturn)

    /** 订单明细、持有状态与基金信息一并取回 */
    class PrivateOrderDetailStatusInfoZip(val orderDetail: PrivateOrderDetailReturn, val holdStatus: PrivateFundHoldStatusReturn, val fundInfo: PrivateHoldingDetailModel.PrivateInfoReturn)
}
