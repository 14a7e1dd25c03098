package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class TransactionManagementModel {

    class IDCARD_STATUS_EXPIRED : Serializable {
    }

    class IDCARD_STATUS_NORMAL : Serializable {
    }

    class IDCARD_STATUS_WILL_EXPIRED : Serializable {
    }

    class RISK_STATUS_EXPIRED : Serializable {
    }

    class RISK_STATUS_NORMAL : Serializable {
    }

    class RISK_STATUS_WILL_EXPIRED : Serializable {
    }

    class RisksResultReturn {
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

    class DataBean : Serializable {
        var acco_type: String = ""
        var is_risk: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
