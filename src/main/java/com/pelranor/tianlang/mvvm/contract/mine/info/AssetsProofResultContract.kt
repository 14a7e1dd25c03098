/*
 * Groups the Model, View and Presenter types for the asset proof result screen; none adds members
 * to its base.
 */
package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 * Description：资产证明结果
 */
interface AssetsProofResultContract {
    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
