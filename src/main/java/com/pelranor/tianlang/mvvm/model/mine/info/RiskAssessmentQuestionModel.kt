package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class RiskAssessmentQuestionModel {

    class ExtraQue : Serializable {
    }

    class Que : Serializable {
    }

    class RiskAssessmentLevelAndScoreCustomBean : Serializable {
    }

    class RiskAssessmentQuestionCustomBean : Serializable {
    }

    class RiskAssessmentQuestionReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class RiskLevelPhase : Serializable {
    }

    class RiskOptionsCustomBean : Serializable {
        var optionStr: String = ""
        var isSelected: String = ""
    }
}
