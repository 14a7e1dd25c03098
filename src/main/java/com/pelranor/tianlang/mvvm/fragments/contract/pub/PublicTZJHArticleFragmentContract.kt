/*
 * Declares the MVP contract for a paged article list, where the Model emits
 * RecommendReadingModel.TZJHReturn and the View receives that same type.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicTZJHArticleFragmentContract {
    interface View : BaseView {
        fun returnPublicTZJHArticle(tZJHReturn: RecommendReadingModel.TZJHReturn)
    }

    interface Model : BaseModel2 {
        /**
         * The presenter's request receives no page number, only isRefresh, so the page passed here
         * has to be worked out by the presenter subclass itself.
         */
        fun requestPublicTZJHArticle(page: Int): Observable<RecommendReadingModel.TZJHReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicTZJHArticle(isRefresh: Boolean, showDialog: Boolean)
    }
}
