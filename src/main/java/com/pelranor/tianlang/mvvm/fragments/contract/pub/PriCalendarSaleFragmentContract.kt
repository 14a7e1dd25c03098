/*
 * Declares the contract for one screen with the same shape as the buy contract: an empty Model and
 * a View with one callback.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.contract.MarkerContract
import com.pelranor.tianlang.retrofit.view.BaseView2
import com.pelranor.tianlang.mvp.BasePresenter2

interface PriCalendarSaleFragmentContract {
    //model层定义接口
    interface Model : MarkerContract{}

    //View层定义接口
    interface View : BaseView2 {
        /**
         * Has no parameters or return value; the implementing view decides what follows.
         */
        fun dialogBtnComfirm()
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
    }
}
