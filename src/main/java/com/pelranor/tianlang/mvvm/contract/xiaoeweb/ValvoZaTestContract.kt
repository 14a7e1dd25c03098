/*
 * Declares empty view, model and presenter roles, binding the presenter's generic types to this
 * contract's View and Model.
 */
package com.pelranor.tianlang.mvvm.contract.xiaoeweb

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface ValvoZaTestContract {
    interface View : BaseView {

    }

    interface Model : BaseModel2 {

    }

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
