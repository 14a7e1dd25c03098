package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class AppointmentCalendarModel {

    class PriCalendarBuyCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var show: String = ""
        var showMsg: String = ""
        var isTodayCanOrder: String = ""
        var isTodayOrderDeadline: String = ""
        var isTodayPaymentDeadline: String = ""
        var preOrderDate: String = ""
        var preRemitDate: String = ""
        var preBuyOpenDate: String = ""
        var orderDate: String = ""
        var remitDate: String = ""
        var buyOpenDate: String = ""
        var fundPolicy: String = ""
        var isHot: String = ""
        var tags: String = ""
        var title: String = ""
        var date: String = ""
    }

    class PriCalendarBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var priCalendarBuyReturn: PriCalendarBuyReturn? = null
        var priCalendarSaleReturn: PriCalendarSaleReturn? = null
    }

    class PriCalendarForZip : Serializable {
        var priCalendarBuyReturn: PriCalendarBuyReturn? = null
        var priCalendarSaleReturn: PriCalendarSaleReturn? = null
    }

    class PriCalendarSaleCustomBean : Serializable {
        var title: String = ""
        var date: String = ""
        var fundName: String = ""
        var fundPolicy: String = ""
        var saleOpenDate: String = ""
        var isHot: String = ""
        var tags: String = ""
        var isTodaySaleOrderDeadline: String = ""
    }

    class PriCalendarSaleReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var priCalendarBuyReturn: PriCalendarBuyReturn? = null
        var priCalendarSaleReturn: PriCalendarSaleReturn? = null
    }
}
