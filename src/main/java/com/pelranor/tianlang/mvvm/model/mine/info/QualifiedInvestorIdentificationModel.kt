package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContract
import io.reactivex.Observable
import java.io.Serializable

class QualifiedInvestorIdentificationModel : QualifiedInvestorIdentificationContract.Model {

    /**
     * 合格投资者收入声明题目
     */
    override fun requestStatementEva(): Observable<StatementEvaReturn> {
        return ApiClient.getService(11).requestStatementEva()
                .compose(RxSchedulers.io_main())
    }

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
        var questionNum: Int = 0
        var title: String = ""
        var isAgreement: Boolean = false
        var isUnAgreement: Boolean = false
    }

    class StatementEvaBean : Serializable {
        var ques_no: Int? = null
        var question: String? = null
    }

    class StatementEvaReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<StatementEvaBean>? = null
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
        var questions: List<StatementEvaBean>? = null
        var statement_status: String = ""
        var status: String = ""
    }
}
