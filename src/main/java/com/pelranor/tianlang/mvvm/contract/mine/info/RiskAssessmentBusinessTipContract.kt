/*
 * Groups the Model, View and Presenter types for the risk assessment business notice, adding no
 * members to any base type.
 */
package com.pelranor.tianlang.mvvm.contract.mine.info

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView

/**
 * Description：风险测评 业务告知书
 */
interface RiskAssessmentBusinessTipContract {
    interface Model : BaseModel2

    interface View : BaseView

    abstract class Presenter : BasePresenter2<View, Model>() {

    }
}
