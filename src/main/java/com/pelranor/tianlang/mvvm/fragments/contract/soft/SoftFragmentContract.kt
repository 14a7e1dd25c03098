/*
 * Declares an empty MVP contract whose Presenter ties BasePresenter2 to this contract's View and
 * Model interfaces.
 */
package com.pelranor.tianlang.mvvm.fragments.contract.soft

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface SoftFragmentContract{
    interface Model:BaseModel2{


    }
    interface View: BaseView{


    }

    /**
     * Concrete presenters subclass this, so they get the View and Model type arguments already
     * fixed.
     */
    abstract class Presenter: BasePresenter2<View,Model>(){
   }
}
