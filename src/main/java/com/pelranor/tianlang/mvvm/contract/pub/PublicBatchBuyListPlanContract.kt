package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 批量购买 方案列表
 */
interface PublicBatchBuyListPlanContract {
    interface View : BaseView {
        fun showFundListCountErrorTip(tip: String)
        fun c1cannotBuyTip(riskAbility: String, riskLevel: String)
        fun riskHighDialogSure()
        fun riskNoMatchDialogSure()
        fun finishAll()
    }

    interface Model : BaseModel2 {
        fun requestBatchDetailByName(k50Name: String): Observable<PublicBatchBuyListPlanModel.BatchDetailReturn>
        fun requestBatchUserRisks(): Observable<PublicBatchBuyListPlanModel.UserRisksReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestBatchDetailByName(k50Name: String, showDialog: Boolean)
        abstract fun requestBatchUserRisks(showDialog: Boolean)
    }
}
