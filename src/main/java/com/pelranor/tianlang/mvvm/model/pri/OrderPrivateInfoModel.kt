package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.OrderPrivateInfoContract
import io.reactivex.Observable
import java.io.Serializable

class OrderPrivateInfoModel : OrderPrivateInfoContract.Model {

    override fun requestOrderPrivateList(type: String): Observable<OrderPrivateListReturn> {
        return ApiClient.getService(5).requestOrderPrivateList(type)
                .compose(RxSchedulers.io_main())
    }

    class OrderPrivateListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<OrderPrivateBean>? = null
    }

    /** 一笔私募预约 */
    class OrderPrivateBean : Serializable {
        var id: String? = null
        var f_name: String? = null
        var f_code: String? = null
        var amount: String? = null
        var type: String? = null
        var op_s: String? = null
        var op_date: String? = null
    }
}
