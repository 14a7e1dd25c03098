package com.pelranor.tianlang.mvvm.model.pri

class SideAgreementOrderRecordModel {

    class SideAgreementOrderRecordCustomBean {
        var hasRequestSignFilesSucc: String = ""
        var signFilesIdList: String = ""
    }

    class SideAgreementOrderRecordListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class SideAgreementTTDUpdateOrderStatusReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
