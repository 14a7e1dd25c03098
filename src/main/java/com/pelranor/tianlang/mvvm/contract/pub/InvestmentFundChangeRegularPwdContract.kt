package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundChangeRegularPwdModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 基金定投 暂停/恢复/终止 交易密码
 */
interface InvestmentFundChangeRegularPwdContract {
    interface View : BaseView {
        fun returnChangeRegularStatus(changeRegularStatusBean: InvestmentFundChangeRegularPwdModel.ChangeRegularStatusBean)
    }

    interface Model : BaseModel2 {
        fun requesChangeRegularStatus(xyh: String, opType: String, tradePwd: String): Observable<InvestmentFundChangeRegularPwdModel.ChangeRegularStatusBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requesChangeRegularStatus(xyh: String, opType: String, tradePwd: String, showDialog: Boolean)
    }
}
