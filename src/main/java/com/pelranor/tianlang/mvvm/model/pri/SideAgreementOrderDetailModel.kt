package com.pelranor.tianlang.mvvm.model.pri

class SideAgreementOrderDetailModel {

    class SideAgreementTtdFileBean {
    }

    class SideAgreementTtdFileCustomBean {
        var expireDataTime: String = ""
        var fileLinkUrl: String = ""
        var fileName: String = ""
        var url: String = ""
    }

    class SideAgreementTtdFileListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<String> = arrayListOf()
    }
}
