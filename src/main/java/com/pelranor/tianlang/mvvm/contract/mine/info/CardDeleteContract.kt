/*
 * Pairs empty Model and View types for bank card deletion with a Presenter that declares no
 * operations.
 */
package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 * Description：删除银行卡
 */
interface CardDeleteContract {
    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
