package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.AccountCancellationOrResultModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface AccountCancellationContract {
    interface View : BaseView {
        fun returnAccountCancellationCancel(commonReturn: CommonModel.CommonReturn)
        fun returnAccountCancellationResult(accountCancellationReturn: AccountCancellationOrResultModel.AccountCancellationReturn)
    }

    interface Model : BaseModel2 {
        fun requestAccountCancellationCancel(cancelId: String): Observable<CommonModel.CommonReturn>
        fun requestAccountCancellationResult(): Observable<AccountCancellationOrResultModel.AccountCancellationReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestAccountCancellationCancel(cancelId: String, showDialog: Boolean)
        abstract fun requestAccountCancellationResult(showDialog: Boolean)
    }
}
