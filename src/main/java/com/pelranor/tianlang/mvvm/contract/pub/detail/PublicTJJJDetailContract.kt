/*
 * Declares the view, model and presenter roles for fetching a detail record by theme id; the
 * model's Observable emits the same return type the view's callback receives.
 */
package com.pelranor.tianlang.mvvm.contract.pub.detail

import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicTJJJDetailContract {
    interface View : BaseView {
        fun returnPublicTJJJDetail(publicTJJJDetailReturn: PublicTJJJDetailModel.PublicTJJJDetailReturn);
    }

    interface Model : BaseModel2 {
        fun requestPublicTJJJDetail(themeId: String): Observable<PublicTJJJDetailModel.PublicTJJJDetailReturn>;
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * Unlike the model call, this takes a showDialog flag alongside the theme id.
         */
        abstract fun requestPublicTJJJDetail(themeId: String, showDialog: Boolean);
    }
}
