package com.pelranor.tianlang.mvvm.model.mine.info

class RiskAssessmentThisTimeResultModel {

    class RiskCheckAnsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class RiskCommitAnsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
