package com.pelranor.tianlang.mvvm.model.mine.info

class TransactionManagementModel {

    class IDCARD_STATUS_EXPIRED {
    }

    class IDCARD_STATUS_NORMAL {
    }

    class IDCARD_STATUS_WILL_EXPIRED {
    }

    class RISK_STATUS_EXPIRED {
    }

    class RISK_STATUS_NORMAL {
    }

    class RISK_STATUS_WILL_EXPIRED {
    }

    class RisksResultReturn {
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
        var is_risk: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
