package com.pelranor.tianlang.mvvm.model.mine.info

class RiskAssessmentThisTimeResultModel {

    class RiskCheckAnsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class RiskCommitAnsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
