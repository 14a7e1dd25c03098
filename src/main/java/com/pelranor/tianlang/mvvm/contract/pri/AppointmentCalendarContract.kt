package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface AppointmentCalendarContract {
    interface View : BaseView {
        fun returnPriCalendarBuy(flag: Boolean, data: AppointmentCalendarModel.PriCalendarBuyReturn)
        fun returnPriCalendarSale(priCalendarSale: Boolean, data: AppointmentCalendarModel.PriCalendarSaleReturn)
        fun returnPriCalendarForZip(isFromRefresh: Boolean, data: AppointmentCalendarModel.PriCalendarForZip)
    }

    interface Model : BaseModel2 {
        fun requestPriCalendarBuy(): Observable<AppointmentCalendarModel.PriCalendarBuyReturn>
        fun requestPriCalendarSale(): Observable<AppointmentCalendarModel.PriCalendarSaleReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
