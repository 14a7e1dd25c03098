package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateInformationDisclosureContract
import io.reactivex.Observable

import java.io.Serializable

class PrivateInformationDisclosureModel : PrivateInformationDisclosureContract.Model {

    override fun requestPriInfoDisclosure(fundCode: String, isTabTemp: Boolean, currentPage: Int): Observable<ReportReturn> {
        return ApiClient.getService(5).getInfoDisclosureList(fundCode, if (isTabTemp) TYPE_TEMP else TYPE_REGULAR, currentPage)
                .compose(RxSchedulers.io_main())
    }

    companion object {
        /** 信息披露类型：定期报告、临时公告 */
        const val TYPE_REGULAR = "1"
        const val TYPE_TEMP = "2"
    }

    /** 接口返回的信息披露 */
    class ReportBean : Serializable {
        var fund_code: String? = null
        var time: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null
    }

    /** 列表展示用的信息披露 */
    class ReportBeanVO : Serializable {
        var title: String = ""
        var time: String = ""
        var fundCode: String = ""
        var type: String = ""
        var url: String = ""
    }

    class ReportReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<ReportBean>? = null
    }
}
