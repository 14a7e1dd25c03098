/*
 * Defines this screen's MVP contract, with View and Model adding nothing to their base interfaces.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2

//交易记录 contract
interface TransactionRecordContract {
    interface View :BaseView{}

    /**
     * An implementation must subclass this and is bound by its type arguments to the nested View
     * and Model.
     */
    abstract class Presenter : BasePresenter2<View,Model>()

    interface Model: BaseModel2 {
    }
}
