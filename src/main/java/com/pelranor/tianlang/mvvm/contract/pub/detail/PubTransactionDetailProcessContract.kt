/*
 * Declares the View, Presenter and Model types for this screen, with no members added to their
 * base types.
 */
package com.pelranor.tianlang.mvvm.contract.pub.detail

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2

//公募交易详情 流程 contract
interface PubTransactionDetailProcessContract {
    interface View :BaseView{}

    /**
     * Must be subclassed, and its type arguments bind that subclass to this contract's View and
     * Model.
     */
    abstract class Presenter : BasePresenter2<View,Model>()

    interface Model: BaseModel2 {
    }
}
