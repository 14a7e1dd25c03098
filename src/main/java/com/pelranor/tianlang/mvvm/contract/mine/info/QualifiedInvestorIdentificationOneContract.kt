package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface QualifiedInvestorIdentificationOneContract {
    interface View : BaseView {
        fun onCanNext(canNext: Boolean)
        fun returnStatementQues(statementQuesReturn: QualifiedInvestorIdentificationModel.StatementQuesReturn)
        fun returnStatementModify(commonReturn: CommonModel.CommonReturn)
    }

    interface Model : BaseModel2 {
        fun requestStatementQues(fundCode: String): Observable<QualifiedInvestorIdentificationModel.StatementQuesReturn>
        fun requestStatementModify(evaNo: String, quesNo: String, ans: String): Observable<CommonModel.CommonReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestStatementQues(fundCode: String, showDialog: Boolean)
        abstract fun requestStatementModify(evaNo: String, quesNo: String, ans: String, showDialog: Boolean)
    }
}
