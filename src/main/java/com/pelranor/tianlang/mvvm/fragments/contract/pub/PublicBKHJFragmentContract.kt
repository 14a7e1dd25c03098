/*
 * Declares one screen's MVP contract: a View that receives a PublicBKHJReturn, a Model whose
 * Observable emits that same type, and an abstract Presenter typed to both.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicBKHJFragmentContract {
    interface View : BaseView {
        fun returnPublicBKHJ(publicBKHJReturn: PublicFragmentModel.PublicBKHJReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicBKHJ(): Observable<PublicFragmentModel.PublicBKHJReturn>
    }

    /**
     * Passing View and Model as BasePresenter2's type arguments binds any concrete presenter to
     * exactly this pair.
     */
    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicBKHJ(showDialog: Boolean)
    }
}
