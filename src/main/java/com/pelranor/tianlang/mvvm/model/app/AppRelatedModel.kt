package com.pelranor.tianlang.mvvm.model.app

import java.io.Serializable

class AppRelatedModel {

    class AppUpdateBean : Serializable {
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
    }

    class AppUpdateReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var action: String = ""
        var key: String = ""
    }

    class GlobalGrayingReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class GmAndSmAdBean : Serializable {
    }

    class PrivacyAgreementBean : Serializable {
        var privacy: String = ""
    }

    class PrivacyAgreementReturn {
        var status: String = ""
        var msg_code: String = ""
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
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
        var let: String = ""
    }

    class PubAndPriTopADReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var fund: String = ""
    }

    class ServiceConfigReturn {
        var msg: String = ""
        var msg_code: String = ""
        var status: String = ""
        var desc: String = ""
    }

    class WalletBalanceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class DataBean : Serializable {
        var acco_type: String = ""
        var show: String = ""
        var show_msg: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
