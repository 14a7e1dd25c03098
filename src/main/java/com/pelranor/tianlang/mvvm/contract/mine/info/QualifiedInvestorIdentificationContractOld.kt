/*
 * MVP contract whose view is told whether the user may move on, with a presenter binding that view
 * to an empty model.
 */
package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView

interface QualifiedInvestorIdentificationContractOld {
    interface View : BaseView {
        fun  onCanNext(canNext: Boolean)
    }

    interface Model : BaseModel2 {

    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
