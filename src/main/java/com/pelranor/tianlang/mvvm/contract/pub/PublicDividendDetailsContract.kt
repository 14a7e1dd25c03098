package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.PublicDividendDetailsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 公募 分红明细
 */
interface PublicDividendDetailsContract {
    interface View : BaseView

    interface Model : BaseModel2 {
        fun requestBonus(fundCode: String, melonmethod: String, page: Int): Observable<PublicDividendDetailsModel.BonusReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBonus(isRefresh: Boolean, fundCode: String, showDialog: Boolean)
    }
}
