package com.pelranor.tianlang.mvvm.model.mine.info

class RiskAssessmentQuestionModel {

    class ExtraQue {
    }

    class Que {
    }

    class RiskAssessmentLevelAndScoreCustomBean {
    }

    class RiskAssessmentQuestionCustomBean {
    }

    class RiskAssessmentQuestionReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class RiskLevelPhase {
    }

    class RiskOptionsCustomBean {
        var optionStr: String = ""
        var isSelected: String = ""
    }
}
