/*
 * Declares the three types for this feature, nested so that each screen keeps its own View and
 * Model.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2

//投资计划 contract
interface TZJHContract {
    interface View :BaseView{}

    /**
     * Type arguments tie any subclass to this contract's View and Model.
     */
    abstract class Presenter : BasePresenter2<View,Model>()

    interface Model: BaseModel2 {
    }
}
