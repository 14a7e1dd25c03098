package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import io.reactivex.functions.Function3

/**
 * Joins the 订单明细、持有状态与基金信息 results of [OrderPrivatePresenter]'s zipped requests into one.
 */
class OrderDetailStatusInfoZipper : Function3<OrderPrivateModel.PrivateOrderDetailReturn, OrderPrivateModel.PrivateFundHoldStatusReturn, PrivateHoldingDetailModel.PrivateInfoReturn, OrderPrivateModel.PrivateOrderDetailStatusInfoZip> {

    override fun apply(orderDetail: OrderPrivateModel.PrivateOrderDetailReturn, holdStatus: OrderPrivateModel.PrivateFundHoldStatusReturn, fundInfo: PrivateHoldingDetailModel.PrivateInfoReturn): OrderPrivateModel.PrivateOrderDetailStatusInfoZip {
        return OrderPrivateModel.PrivateOrderDetailStatusInfoZip(orderDetail, holdStatus, fundInfo)
    }
}
