package com.pelranor.tianlang.mvvm.model

class CommonModel {

    class CommonReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class ConfirmAgreementReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
    }

    class ErrorMsg {
        var isNullOrEmpty: String = ""
        var forEach: String = ""
        var msgCode: String = ""
        var msg: String = ""
    }

    class FetchTradeRule2Callback {
    }

    class TokenReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class DataBean {
        var is_risk: String = ""
    }
}
