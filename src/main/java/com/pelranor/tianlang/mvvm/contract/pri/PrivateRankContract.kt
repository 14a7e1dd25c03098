/*
 * Declares a rank fetch keyed by rateType: the presenter takes a rateType and a dialog flag, the
 * model returns an Observable of PrivateRankReturn, and the view gets the result or a toast text.
 */
package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PrivateRankContract {

    interface Model : BaseModel2 {
        fun requestPrivateRank(rateType: String): Observable<PrivateRankModel.PrivateRankReturn>
    }


    interface View : BaseView {
        /**
         * The rateType comes back with the result, so the view can match each response to the rate
         * type it asked for.
         */
        fun returnPrivateRank(rateType: String,privateRankReturn: PrivateRankModel.PrivateRankReturn)
        fun showToastOptional(content: String)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPrivateRank(rateType: String,showDialog: Boolean)
    }
}
