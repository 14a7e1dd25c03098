package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface QualifiedInvestorIdentificationContract {
    interface View : BaseView {
        fun onCanNext(canNext: Boolean)
        fun returnStatementEva(statementEvaReturn: QualifiedInvestorIdentificationModel.StatementEvaReturn)
    }

    interface Model : BaseModel2 {
        fun requestStatementEva(): Observable<QualifiedInvestorIdentificationModel.StatementEvaReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
