package com.pelranor.tianlang.mvvm.fragments.contract.app

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicFragmentContract {
    interface View : BaseView {
        fun returnPublicTJJJTitle(publicTJJJTitleReturn: PublicFragmentModel.PublicTJJJTitleReturn)
        fun returnPublicTJJJList(publicTJJJListReturn: PublicFragmentModel.PublicTJJJListReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicTJJJTitle(): Observable<PublicFragmentModel.PublicTJJJTitleReturn>
        fun requestPublicTJJJList(pageSize: Int): Observable<PublicFragmentModel.PublicTJJJListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicTJJJTitle(showDialog: Boolean)
        abstract fun requestPublicTJJJList(pageSize: Int, showDialog: Boolean)
    }
}
