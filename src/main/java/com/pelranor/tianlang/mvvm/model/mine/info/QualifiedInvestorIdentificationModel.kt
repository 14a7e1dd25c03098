package com.pelranor.tianlang.mvvm.model.mine.info

class QualifiedInvestorIdentificationModel {

    class IncomeInfoReturn {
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

    class QualifiedInvestorIdentificationQuestionBean {
    }

    class StatementEvaBean {
    }

    class StatementEvaReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class StatementQuesReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
    }

    class SubmitIncomeInfoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
    }

    class DataBean {
        var acco_type: String = ""
        var eva_no: String = ""
        var is_risk: String = ""
        var questions: String = ""
        var statement_status: String = ""
        var status: String = ""
    }
}
