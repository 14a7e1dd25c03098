/*
 * Links view, presenter and model for one paged request through BasePresenter2's type parameters;
 * the presenter starts it, the model emits a page as an RxJava Observable, and the view receives
 * it.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvvm.fragments.model.pub.PublicTZJHSpecialFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicTZJHSpecialFragmentContract {

    interface View : BaseView {
        fun returnPublicTZJHSpecial(tZJHSpecialReturn: PublicTZJHSpecialFragmentModel.TZJHSpecialReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * Takes no page number, so an implementation must supply the page argument itself when it
         * calls the model.
         */
        abstract fun requestPublicTZJHSpecial(isRefresh: Boolean, showDialog: Boolean)
    }

    interface Model: BaseModel2 {
        fun requestPublicTZJHSpecial(page: Int): Observable<PublicTZJHSpecialFragmentModel.TZJHSpecialReturn>
    }

}
