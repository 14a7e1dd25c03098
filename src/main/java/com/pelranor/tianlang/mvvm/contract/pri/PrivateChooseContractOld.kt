package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.PrivateChooseModelOld
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PrivateChooseContractOld {
    interface View : BaseView {
        fun returnPrivateStrategyList(privateStrategyListReturn: PrivateChooseModelOld.PrivateStrategyListReturn)
        fun returnAllPrivateStrategyList(list: List<String>)
    }

    interface Model : BaseModel2 {
        fun requestAllPrivateStrategyList(): Observable<List<String>>
        fun requestPrivateStrategyList(policy: String, page: Int): Observable<PrivateChooseModelOld.PrivateStrategyListReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>()
}
