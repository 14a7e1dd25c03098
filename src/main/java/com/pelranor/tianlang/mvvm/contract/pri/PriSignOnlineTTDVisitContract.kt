/*
 * Groups an empty model, view and presenter for the TTD return-visit screen, declaring nothing
 * beyond the shared base types.
 */
package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 *@功能: TTD回访页面
 */

interface PriSignOnlineTTDVisitContract {

    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
