/*
 * Groups the view, presenter and model types for one screen.
 */
package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.mvp.BasePresenter2

//集合申购结果
interface PublicBatchBuyResultContract {
    interface View :BaseView{
    }

    /**
     * Abstract, so a concrete subclass must supply the presenter logic for this View and Model
     * pair.
     */
    abstract class Presenter : BasePresenter2<View,Model>()

    interface Model: BaseModel2 {
    }
}
