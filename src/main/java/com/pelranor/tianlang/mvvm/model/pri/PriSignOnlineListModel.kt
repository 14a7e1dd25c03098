package com.pelranor.tianlang.mvvm.model.pri

class PriSignOnlineListModel {

    class OrderInfo {
    }

    class PriSignOnlineListCustomBean {
        var hasRequestSignFilesSucc: String = ""
        var signFilesIdList: String = ""
        var statusSCZMWJ: String = ""
        var proveId: String = ""
        var hasRequestQaSucc: String = ""
        var orderId: String = ""
        var statusSL: String = ""
        var ttdOrderId: String = ""
        var statusQY: String = ""
        var statusLJQHF: String = ""
        var timeLJQHFMillis: String = ""
        var businessType: String = ""
        var fundName: String = ""
        var buyTypeCode: String = ""
        var buyTypeDesc: String = ""
        var addiFileStatus: String = ""
        var ttdUserNo: String = ""
        var ttdVisitCode: String = ""
        var recordQaList: String = ""
    }

    class PriSignOnlineListData {
        var prove_info: String = ""
        var order_infos: String = ""
    }

    class PriSignOnlineListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PriTTDOrderFilesReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PriTTDRecordQaReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PriTTDUpdateOrderStatusReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriTTDUpdateOrderVisitReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
