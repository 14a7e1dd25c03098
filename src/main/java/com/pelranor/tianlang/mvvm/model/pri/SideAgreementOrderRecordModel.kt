package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class SideAgreementOrderRecordModel {

    class SideAgreementOrderRecordCustomBean : Serializable {
        var hasRequestSignFilesSucc: Boolean = false
        var signFilesIdList: ArrayList<String>? = null
    }

    class SideAgreementOrderRecordListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class SideAgreementTTDUpdateOrderStatusReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
