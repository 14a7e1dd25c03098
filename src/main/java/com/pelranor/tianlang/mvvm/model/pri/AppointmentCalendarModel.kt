package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.AppointmentCalendarContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import io.reactivex.Observable
import java.io.Serializable

class AppointmentCalendarModel : AppointmentCalendarContract.Model {

    /**
     * 私募开放日：申购日历
     */
    override fun requestPriCalendarBuy(): Observable<PriCalendarBuyReturn> {
        return ApiClient.getService(5).requestPriCalendarBuy()
                .compose(RxSchedulers.io_main())
    }

    /**
     * 私募开放日：赎回日历
     */
    override fun requestPriCalendarSale(): Observable<PriCalendarSaleReturn> {
        return ApiClient.getService(5).requestPriCalendarSale()
                .compose(RxSchedulers.io_main())
    }

    /** 接口返回的申购开放日 */
    class PriCalendarBuyBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var fund_index: String? = null
        var is_hot: String? = null
        var open_date: String? = null
        var order_date: String? = null
        var remit_date: String? = null
        var pre_open_date: String? = null
        var pre_order_date: String? = null
        var pre_remit_date: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    /** 接口返回的赎回开放日 */
    class PriCalendarSaleBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var fund_index: String? = null
        var is_hot: String? = null
        var open_date: String? = null
        var redeem_date: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    class PriCalendarBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var _stamp: String? = null
        var data: List<PriCalendarBuyBean>? = null
    }

    class PriCalendarSaleReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var _stamp: String? = null
        var data: List<PriCalendarSaleBean>? = null
    }

    /** 申购、赎回日历一并取回 */
    class PriCalendarForZip(val priCalendarBuyReturn: PriCalendarBuyReturn, val priCalendarSaleReturn: PriCalendarSaleReturn)

    /** 申购日历一行 */
    class PriCalendarBuyCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom>? = null
        var isHot: Boolean = false
        var buyOpenDate: String = ""
        var orderDate: String = ""
        var remitDate: String = ""
        var preBuyOpenDate: String = ""
        var preOrderDate: String = ""
        var preRemitDate: String = ""
        var isTodayOrderDeadline: Boolean = false
        var isTodayPaymentDeadline: Boolean = false
        var isTodayCanOrder: Boolean = false
        var show: Boolean = false
        var showMsg: String = ""
    }

    /** 赎回日历一行 */
    class PriCalendarSaleCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var tags: ArrayList<PublicAssetsNewModel.TagCustom>? = null
        var isHot: Boolean = false
        var saleOpenDate: String = ""
        var orderDate: String = ""
        var isTodaySaleOrderDeadline: Boolean = false
        var isTodayCanOrder: Boolean = false
        var show: Boolean = false
        var showMsg: String = ""
    }
}
