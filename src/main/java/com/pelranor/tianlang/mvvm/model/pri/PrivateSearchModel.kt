package com.pelranor.tianlang.mvvm.model.pri

class PrivateSearchModel {

    class PrivateSearchAndRecordCustomBean {
        var show: String = ""
        var fundCode: String = ""
        var optional: String = ""
        var fundName: String = ""
        var showMsg: String = ""
        var keyWord: String = ""
        var fm: String = ""
        var policyName: String = ""
        var pemetValue: String = ""
        var nvDate: String = ""
        var rate: String = ""
        var rateDesc: String = ""
    }

    class PrivateSearchBean {
    }

    class PrivateSearchReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var size: Int = 0
    }
}
