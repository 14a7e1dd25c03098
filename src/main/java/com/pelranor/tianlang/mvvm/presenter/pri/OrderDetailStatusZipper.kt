package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateModel
import io.reactivex.functions.BiFunction

/**
 * Joins the 订单明细与持有状态 results of [OrderPrivatePresenter]'s zipped requests into one.
 */
class OrderDetailStatusZipper : BiFunction<OrderPrivateModel.PrivateOrderDetailReturn, OrderPrivateModel.PrivateFundHoldStatusReturn, OrderPrivateModel.PrivateOrderDetailStatusZip> {

    override fun apply(orderDetail: OrderPrivateModel.PrivateOrderDetailReturn, holdStatus: OrderPrivateModel.PrivateFundHoldStatusReturn): OrderPrivateModel.PrivateOrderDetailStatusZip {
        return OrderPrivateModel.PrivateOrderDetailStatusZip(orderDetail, holdStatus)
    }
}
