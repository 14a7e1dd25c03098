package com.pelranor.tianlang.mvvm.model.app

class AppRelatedModel {

    class AppUpdateBean {
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
    }

    class AppUpdateReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
        var action: String = ""
        var key: String = ""
    }

    class GlobalGrayingReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class GmAndSmAdBean {
    }

    class PrivacyAgreementBean {
        var privacy: String = ""
    }

    class PrivacyAgreementReturn {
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

    class PrivateFundIsShowReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
        var let: String = ""
    }

    class PubAndPriTopADReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var fund: String = ""
    }

    class ServiceConfigReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var desc: String = ""
    }

    class WalletBalanceReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class DataBean {
        var acco_type: String = ""
        var show: String = ""
        var show_msg: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
