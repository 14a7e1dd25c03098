/*
 * Declares an empty contract for confirming a batch-buy list: a model, a view and an abstract
 * presenter typed over both, with no members.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 * des 批量购买列表确认
 **/
interface PublicBatchBuyListConfirmContract {
    interface Model : BaseModel2

    interface View : BaseView {

    }

    abstract class Presenter : BasePresenter2<View, Model>() {


    }

}
