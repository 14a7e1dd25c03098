package com.pelranor.tianlang.mvvm.model.pri

import com.mitator.qarecordlib.QATalkingEntity
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineListContract
import io.reactivex.Observable
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 私募线上签约待办：资产证明、双录、签署、回访
 */
class PriSignOnlineListModel : PriSignOnlineListContract.Model {

    override fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListReturn> {
        return ApiClient.getService(5).requestPriSignOnlineList(justCount)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriTTDOrderFiles(ttdOrderId: String): Observable<PriTTDOrderFilesReturn> {
        return ApiClient.getService(5).requestPriTTDOrderFiles(ttdOrderId)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriTTDRecordQa(orderId: String): Observable<PriTTDRecordQaReturn> {
        return ApiClient.getService(5).requestPriTTDRecordQa(orderId)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriTTDUpdateOrderStatus(ttdOrderId: String, addiFileStatus: String): Observable<PriTTDUpdateOrderStatusReturn> {
        return ApiClient.getService(5).requestPriTTDUpdateOrderStatus(ttdOrderId, addiFileStatus)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriTTDUpdateOrderVisit(orderId: String, ttdVisitStatus: String): Observable<PriTTDUpdateOrderVisitReturn> {
        return ApiClient.getService(5).requestPriTTDUpdateOrderVisit(orderId, ttdVisitStatus)
                .compose(RxSchedulers.io_main())
    }

    /** 待办列表（just_count 时只有 count） */
    class PriSignOnlineListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PriSignOnlineListData? = null
    }

    class PriSignOnlineListData : Serializable {
        var count: String? = null
        var prove_info: ProveInfo? = null
        var order_infos: List<OrderInfo?>? = null
    }

    /** 资产证明 */
    class ProveInfo : Serializable {
        var id: String? = null
        var status: String? = null
    }

    /** 预约订单 */
    class OrderInfo : Serializable {
        var order_id: String? = null
        var fund_name: String? = null
        var buy_type: String? = null
        var ttd_order_id: String? = null
        var ttd_order_status: String? = null
        var ttd_visit_status: String? = null
        var ttd_visit_code: String? = null
        var ttd_userno: String? = null
        var addi_file_status: String? = null
        var visit_time: String? = null
    }

    /** 列表中显示的一项待办 */
    class PriSignOnlineListCustomBean : Serializable, MultiItemEntity {
        /** 0 资产证明，1 双录与签署，2 补充文件签署，3 回访 */
        var businessType: Int = 0

        /** 列表按待办类型选用条目布局 */
        override fun getItemType(): Int = businessType
        var proveId: String = ""
        var statusSCZMWJ: String = ""
        var orderId: String = ""
        var fundName: String = ""
        var buyTypeCode: String = ""
        var buyTypeDesc: String = ""
        var ttdOrderId: String = ""
        var addiFileStatus: String = ""
        var ttdUserNo: String = ""
        var ttdVisitCode: String = ""
        var statusSL: String = ""
        var statusQY: String = ""
        var statusLJQHF: String = ""
        var timeLJQHFMillis: Long = 0
        var hasRequestQaSucc: Boolean = false
        var recordQaList: ArrayList<QATalkingEntity>? = null
        var hasRequestSignFilesSucc: Boolean = false
        var signFilesIdList: ArrayList<String>? = null
    }

    /** 签署文件 */
    class PriTTDOrderFilesReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PriTTDOrderFile?>? = null
    }

    class PriTTDOrderFile {
        var fileId: String? = null
    }

    /** 双录问答 */
    class PriTTDRecordQaReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PriTTDRecordQaData?>? = null
    }

    class PriTTDRecordQaData {
        var question: String? = null
        var answers: List<String>? = null
    }

    class PriTTDUpdateOrderStatusReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriTTDUpdateOrderVisitReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
