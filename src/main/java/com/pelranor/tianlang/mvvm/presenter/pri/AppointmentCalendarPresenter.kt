package com.pelranor.tianlang.mvvm.presenter.pri

import com.pelranor.tianlang.mvvm.contract.pri.AppointmentCalendarContract
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * 预约日历：购买日历与赎回日历一起取回
 */
class AppointmentCalendarPresenter : AppointmentCalendarContract.Presenter() {

    /** 打开时显示的页签：0 购买，1 赎回 */
    var indexOfTabType = 0

    /**
     * @param isFromRefresh 是否为刷新（刷新时只更新两个列表）
     */
    fun requestPriCalendarForZip(isFromRefresh: Boolean, showDialog: Boolean) {
        Observable.zip(
            mModel.requestPriCalendarBuy(),
            mModel.requestPriCalendarSale(),
            BiFunction<AppointmentCalendarModel.PriCalendarBuyReturn, AppointmentCalendarModel.PriCalendarSaleReturn, AppointmentCalendarModel.PriCalendarForZip> { buy, sale ->
                AppointmentCalendarModel.PriCalendarForZip(buy, sale)
            })
            .subscribe(object : TLRxObserver<AppointmentCalendarModel.PriCalendarForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: AppointmentCalendarModel.PriCalendarForZip) {
                    mView.returnPriCalendarForZip(isFromRefresh, zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }
}
