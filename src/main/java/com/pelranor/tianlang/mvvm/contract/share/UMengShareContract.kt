/*
 * Declares view, model and presenter roles where only the view adds a member: a callback for a
 * chosen send type.
 */
package com.pelranor.tianlang.mvvm.contract.share

import com.pelranor.tianlang.mvvm.model.share.UMengShareModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface UMengShareContract {
    interface View : BaseView {
        /**
         * The bean is nullable, so implementations must handle a null choice.
         */
        fun onSelectSendType(bean: UMengShareModel.SendToWXChooseCustomBean?);
    }

    interface Model : BaseModel2 {

    }

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
