package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.PublicRiskDetectionModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 公募 基金排雷（风险检测）
 */
interface PublicRiskDetectionContract {
    interface View : BaseView {
        fun returnRiskDetection(riskDetectionBean: PublicRiskDetectionModel.RiskDetectionBean)
    }

    interface Model : BaseModel2 {
        fun requestRiskDetection(fundCode: String): Observable<PublicRiskDetectionModel.RiskDetectionBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestRiskDetection(fundCode: String, showDialog: Boolean)
    }
}
