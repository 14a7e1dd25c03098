/*
 * Declares one screen's MVP contract, where the Model's Observable and the View's callback share
 * the PublicJXDTReturn type, so a presenter can pass results through unchanged.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PublicJXDTFragmentContract {
    interface View : BaseView {
        fun returnPublicJXDT(publicJXDTReturn: PublicFragmentModel.PublicJXDTReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicJXDT(): Observable<PublicFragmentModel.PublicJXDTReturn>
    }

    /**
     * Its type arguments tie a concrete presenter to this contract's View and Model.
     */
    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicJXDT(showDialog: Boolean)
    }
}
