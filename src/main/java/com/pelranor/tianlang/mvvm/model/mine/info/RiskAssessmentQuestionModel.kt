package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentQuestionContract
import io.reactivex.Observable
import java.io.Serializable

class RiskAssessmentQuestionModel : RiskAssessmentQuestionContract.Model {

    /**
     * 风险测评全部题目
     */
    override fun requestRiskAllQuestion(): Observable<RiskAssessmentQuestionReturn> {
        return ApiClient.getService(11).requestRiskAllQuestion()
                .compose(RxSchedulers.io_main())
    }

    /** 题目选项（服务端） */
    class Opt : Serializable {
        var opt: String? = null
        var opt_no: Int? = null
        var opt_id: Int? = null
        var mark: Int? = null
        var hs_ans: String? = null
    }

    /** 追加题目 */
    class ExtraQue : Serializable {
        var ques_no: Int? = null
        var question: String? = null
        var opts: List<Opt>? = null
    }

    /** 题目 */
    class Que : Serializable {
        var ques_no: Int? = null
        var question: String? = null
        var opts: List<Opt>? = null
    }

    /** 风险等级与分数段 */
    class RiskAssessmentLevelAndScoreCustomBean : Serializable {
        var evaNo: Int = 0
        var id: Int = 0
        var riskLevel: Int = 0
        var riskLevelDes: String = ""
        var score: Int = 0
    }

    class RiskAssessmentQuestionCustomBean : Serializable {
        var questionNum: Int = 0
        var questionHead: String = ""
        var options: MutableList<RiskOptionsCustomBean> = arrayListOf()
        var hasChoosed: Boolean = false
    }

    class RiskAssessmentQuestionReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: RiskAllQuestion? = null
    }

    class RiskAllQuestion : Serializable {
        var ques: MutableList<Que>? = null
        var extra_ques: MutableList<ExtraQue>? = null
        var risk_level_phase: MutableList<RiskLevelPhase>? = null
    }

    class RiskLevelPhase : Serializable {
        var eva_no: Int? = null
        var id: Int? = null
        var risk_level: Int? = null
        var risk_level_des: String? = null
        var score: Int? = null
    }

    class RiskOptionsCustomBean : Serializable {
        var optionStr: String = ""
        @JvmField
        var selected: Boolean = false
        var isSelected: Boolean
            get() = selected
            set(value) {
                selected = value
            }
        var hsAns: String = ""
        var mark: Int = 0
        var optId: Int = 0
        var optNo: Int = 0
    }
}
