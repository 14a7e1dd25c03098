package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class SideAgreementOrderDetailModel {

    class SideAgreementTtdFileBean : Serializable {
    }

    class SideAgreementTtdFileCustomBean : Serializable {
        var expireDataTime: String = ""
        var fileLinkUrl: String = ""
        var fileName: String = ""
        var url: String = ""
    }

    class SideAgreementTtdFileListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<String> = arrayListOf()
    }
}
