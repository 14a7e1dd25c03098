/*
 * Declares the MVP contract for a single unpaged load, where the Model emits a TZJHReturn that the
 * View receives as the same type.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicTZJHFragmentContract {
    interface View : BaseView {
        fun returnPublicTZJH(tZJHReturn: RecommendReadingModel.TZJHReturn)
    }

    interface Model : BaseModel2 {
        /**
         * Unlike the article contract, this request takes no page, so every call asks for the same
         * data.
         */
        fun requestPublicTZJH(): Observable<RecommendReadingModel.TZJHReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicTZJH(showDialog: Boolean)
    }
}
