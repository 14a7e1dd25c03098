package com.pelranor.tianlang.mvvm.contract.mine.pub

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 公募持仓份额：该基金在各交易账户的份额
 */
interface PublicShareDetailContract {
    interface View : BaseView {
        fun returnPublicShareDetail(publicShareDetailReturn: PublicShareDetailModel.PublicShareDetailReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicShareDetail(fundCode: String): Observable<PublicShareDetailModel.PublicShareDetailReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicShareDetail(fundCode: String, showDialog: Boolean)
    }
}
