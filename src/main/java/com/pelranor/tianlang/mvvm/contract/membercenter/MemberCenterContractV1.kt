package com.pelranor.tianlang.mvvm.contract.membercenter

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MemberCenterContractV1 {
    interface View : BaseView {
        fun selectedFunc(title: String, b: Boolean)
        fun returnGetAssets(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean)
        fun returnGetOfflineUrl(offlineUrlBean: MemberCenterModelV2.OfflineUrlBean)
    }

    interface Model : BaseModel2 {
        fun requestGetAssets(): Observable<MemberCenterModelV2.MemberAssetsBean>
        fun requestGetOfflineUrl(): Observable<MemberCenterModelV2.OfflineUrlBean>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestGetAssets(showDialog: Boolean)
        abstract fun requestGetOfflineUrl(showDialog: Boolean)
    }
}
