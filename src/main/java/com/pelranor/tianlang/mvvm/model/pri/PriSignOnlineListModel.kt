package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PriSignOnlineListModel {

    class OrderInfo : Serializable {
    }

    class PriSignOnlineListCustomBean : Serializable {
        var hasRequestSignFilesSucc: Boolean = false
        var signFilesIdList: String = ""
        var statusSCZMWJ: String = ""
        var proveId: String = ""
        var hasRequestQaSucc: Boolean = false
        var orderId: String = ""
        var statusSL: String = ""
        var ttdOrderId: String = ""
        var statusQY: String = ""
        var statusLJQHF: String = ""
        var timeLJQHFMillis: String = ""
        var businessType: Int = 0
        var fundName: String = ""
        var buyTypeCode: String = ""
        var buyTypeDesc: String = ""
        var addiFileStatus: String = ""
        var ttdUserNo: String = ""
        var ttdVisitCode: String = ""
        var recordQaList: String = ""
    }

    class PriSignOnlineListData : Serializable {
        var prove_info: String = ""
        var order_infos: String = ""
    }

    class PriSignOnlineListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PriTTDOrderFilesReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PriTTDRecordQaReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<String> = arrayListOf()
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
