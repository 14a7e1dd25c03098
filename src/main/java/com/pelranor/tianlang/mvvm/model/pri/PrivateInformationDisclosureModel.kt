package com.pelranor.tianlang.mvvm.model.pri

class PrivateInformationDisclosureModel {

    class ReportBean {
        var fund_code: String = ""
        var time: String = ""
        var title: String = ""
        var type: String = ""
        var url: String = ""
    }

    class ReportBeanVO {
        var title: String = ""
        var time: String = ""
        var fund_code: String = ""
        var type: String = ""
        var url: String = ""
    }

    class ReportReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }
}
