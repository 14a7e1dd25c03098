/*
 * Groups an empty model, view and presenter for the more-business screen, adding nothing beyond
 * the shared base types.
 */
package com.pelranor.tianlang.mvvm.contract.mine.pub

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 *@功能: 更多业务
 */

interface PublicMoreBusinessContract {

    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
