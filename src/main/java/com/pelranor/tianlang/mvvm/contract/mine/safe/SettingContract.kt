/*
 * Groups an empty model, view and presenter for the settings screen, declaring no operations
 * beyond the shared base types.
 */
package com.pelranor.tianlang.mvvm.contract.mine.safe

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 *@功能: 设置页面
 */

interface SettingContract {

    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
