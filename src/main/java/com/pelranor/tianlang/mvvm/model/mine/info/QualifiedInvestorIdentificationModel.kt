package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class QualifiedInvestorIdentificationModel {

    class IncomeInfoReturn {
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

    class QualifiedInvestorIdentificationQuestionBean : Serializable {
    }

    class StatementEvaBean : Serializable {
    }

    class StatementEvaReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class StatementQuesReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    class SubmitIncomeInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    class DataBean : Serializable {
        var acco_type: String = ""
        var eva_no: String = ""
        var is_risk: String = ""
        var questions: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
