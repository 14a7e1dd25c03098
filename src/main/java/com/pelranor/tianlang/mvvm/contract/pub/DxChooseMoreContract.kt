package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 优选基金 - 更多
 */
interface DxChooseMoreContract {
    interface View : BaseView

    interface Model : BaseModel2 {
        fun requestDxyxList(page: Int): Observable<DxChooseMoreModel.PublicDXYXReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestDxyxList(isRefresh: Boolean, showDialog: Boolean)
    }
}
