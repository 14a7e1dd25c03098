/*
 * Declares one screen's MVP contract, where the Model emits DxChooseMoreModel.PublicDXYXReturn
 * through an Observable and the View accepts that same type.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicDXYXFragmentContract {
    interface View : BaseView {
        fun returnPublicDXYX(publicDXYXReturn: DxChooseMoreModel.PublicDXYXReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicDXYX(): Observable<DxChooseMoreModel.PublicDXYXReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        /**
         * The model's request takes no argument, so showDialog is handled only in the presenter
         * subclass.
         */
        abstract fun requestPublicDXYX(showDialog: Boolean)
    }
}
