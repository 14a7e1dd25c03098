package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.SideAgreementOrderDetailContract
import io.reactivex.Observable
import java.io.Serializable

class SideAgreementOrderDetailModel : SideAgreementOrderDetailContract.Model {

    /**
     * 补充协议的签署文件列表
     */
    override fun requestSideAgreementTtdFileList(ttdOrderId: String): Observable<SideAgreementTtdFileListReturn> {
        return ApiClient.getService(5).requestSideAgreementTtdFileList(ttdOrderId)
                .compose(RxSchedulers.io_main())
    }

    /** 接口返回的签署文件 */
    class SideAgreementTtdFileBean : Serializable {
        var fileId: String? = null
        var fileName: String? = null
        var url: String? = null
        /** 链接失效时间（毫秒） */
        var expireDataTime: String? = null
    }

    /** 列表展示用的签署文件 */
    class SideAgreementTtdFileCustomBean : Serializable {
        var fileName: String = ""
        var fileLinkUrl: String = ""
        var expireDataTime: Long = Long.MAX_VALUE
    }

    class SideAgreementTtdFileListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<SideAgreementTtdFileBean>? = null
    }
}
