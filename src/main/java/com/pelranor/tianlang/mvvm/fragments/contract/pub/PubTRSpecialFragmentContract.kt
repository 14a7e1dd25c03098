package com.pelranor.tianlang.mvvm.fragments.contract.pub

import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PubTRSpecialFragmentContract {

    interface View : BaseView {
        fun returnTRSpecialList(pubTRSpecialReturn: PubTRSpecialFragmentModel.PubTRSpecialReturn)
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestTRSpecialList(fundCode: String, showDialog: Boolean)
    }

    interface Model : BaseModel2 {
        fun requestTRSpecialList(fundCode: String): Observable<PubTRSpecialFragmentModel.PubTRSpecialReturn>
    }
}
