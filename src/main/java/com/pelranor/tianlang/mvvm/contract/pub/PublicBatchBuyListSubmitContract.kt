/*
 * Groups the view, presenter and model types for one screen, with one extra view callback.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2

//集合申购下单
interface PublicBatchBuyListSubmitContract {
    interface View :BaseView{
        /**
         * Receives a flag saying whether the newly current item is the last one in the list.
         */
        fun onCurrentItemChange(isLast:Boolean)
    }

    abstract class Presenter : BasePresenter2<View,Model>()

    interface Model: BaseModel2 {
    }
}
