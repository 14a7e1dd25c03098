package com.pelranor.tianlang.mvvm.contract.mine.pub

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailBankModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 公募持仓份额：一个交易账户内该基金的各笔份额
 */
interface PublicShareDetailBankContract {
    interface View : BaseView {
        fun returnPublicShareBankDetail(publicShareDetailBankReturn: PublicShareDetailBankModel.PublicShareDetailBankReturn)
    }

    interface Model : BaseModel2 {
        fun requestPublicShareBankDetail(fundCode: String, tradeAcco: String): Observable<PublicShareDetailBankModel.PublicShareDetailBankReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicShareBankDetail(fundCode: String, tradeAcco: String, showDialog: Boolean)
    }
}
