package com.pelranor.tianlang.mvvm.model.mine.info

class AccountCancellationOrResultModel {

    class AccountCancellationReturn {
        var msg_code: String = ""
        var status: String = ""
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
        var action: String = ""
        var key: String = ""
    }

    class DataBean {
        var acco_type: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
