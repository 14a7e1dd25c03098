/*
 * Declares the MVP contract for MineOtherMoreBusiness, whose abstract Presenter binds View and
 * Model to BasePresenter2; neither interface adds members.
 */
package com.pelranor.tianlang.mvvm.contract.mine

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

interface MineOtherMoreBusinessContract{
    abstract class Presenter :BasePresenter2<View,Model>(){
    }
    interface Model: BaseModel2{
    }
    interface View :BaseView{
    }
}
