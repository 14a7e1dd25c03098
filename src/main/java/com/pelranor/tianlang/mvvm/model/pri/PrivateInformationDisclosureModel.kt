package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PrivateInformationDisclosureModel {

    class ReportBean : Serializable {
        var fund_code: String = ""
        var time: String = ""
        var title: String = ""
        var type: String = ""
        var url: String = ""
    }

    class ReportBeanVO : Serializable {
        var title: String = ""
        var time: String = ""
        var fund_code: String = ""
        var type: String = ""
        var url: String = ""
    }

    class ReportReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }
}
