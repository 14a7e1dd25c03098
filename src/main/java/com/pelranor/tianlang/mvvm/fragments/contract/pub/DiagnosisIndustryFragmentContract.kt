/*
 * Groups the Model, View and Presenter types for one screen; a concrete presenter subclasses
 * Presenter, which is already typed to this contract's View and Model.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.contract.MarkerContract
import com.pelranor.tianlang.retrofit.view.BaseView2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pub.FundAllDiagnosisModel

interface DiagnosisIndustryFragmentContract {
    //model层定义接口
    interface Model : MarkerContract {
    }

    //View层定义接口
    interface View : BaseView2 {
        /**
         * The bean is nullable, so every implementing view must cope with a null argument.
         */
        fun updateTopInfo(bean: FundAllDiagnosisModel.DiagnosisIndustryCustomBean?)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
    }
}
