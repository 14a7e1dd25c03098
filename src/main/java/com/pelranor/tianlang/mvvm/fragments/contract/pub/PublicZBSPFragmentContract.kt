/*
 * Links view, presenter and model for one unpaged request through BasePresenter2's type
 * parameters; the model emits an SmHomeVideoReturn as an RxJava Observable, which the view then
 * receives.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicZBSPFragmentContract {

    interface View : BaseView {
        fun returnPublicZBSP(smHomeVideoReturn: HomePrivateFragmentModel.SmHomeVideoReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * Only showDialog is passed, and the model call takes no arguments, so nothing here
         * selects a page.
         */
        abstract fun requestPublicZBSP(showDialog: Boolean)
    }

    interface Model: BaseModel2 {
        fun requestPublicZBSP(): Observable<HomePrivateFragmentModel.SmHomeVideoReturn>
    }

}
