package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView

interface PersonInfoRealControllerContract {
    interface View : BaseView {
        fun canNext(canNext: Boolean)
        fun returnSelectedTime(time: String?)
        fun returnActivityResult(realControllerParcelable: PersonInfoMoreModel.RealControllerParcelable)
    }

    interface Model : BaseModel2

    abstract class Presenter : BasePresenter2<View, Model>()
}
