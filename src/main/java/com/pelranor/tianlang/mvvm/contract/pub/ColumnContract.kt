package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 推荐栏目
 */
interface ColumnContract {
    interface View : BaseView {
        fun returnColumnList(columnReturn: ColumnModel.ColumnReturn)
    }

    interface Model : BaseModel2 {
        fun requestColumnList(page: Int, pageSize: Int): Observable<ColumnModel.ColumnReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestColumnList(isRefresh: Boolean, showDialog: Boolean)
    }
}
