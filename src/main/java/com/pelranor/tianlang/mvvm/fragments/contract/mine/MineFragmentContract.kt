package com.pelranor.tianlang.mvvm.fragments.contract.mine

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.fragments.model.mine.MineFragmentModel
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface MineFragmentContract {
    interface View : BaseView {
        fun returnGetAssets(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean)
        fun returnLoginOut(loginOutReturn: MineFragmentModel.LoginOutReturn)
        fun onLoginOutError()
        fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn)
        fun returnPrivateAssets(privateAssetsReturn: PrivateAssetsModel.PrivateAssetsReturn)
        fun onPrivateAssetsError()
        fun returnPubAssets(assetsReturn: PublicAssetsNewModel.AssetsReturn)
        fun onPubAssetsError()
        fun returnRegDevice(commonReturn: CommonModel.CommonReturn)
        fun returnRisksResult(risksResultReturn: TransactionManagementModel.RisksResultReturn)
        fun onNoRisk(message: String, messageCode: String)
        fun returnTodoCount(todoCountReturn: PublicAssetsNewModel.TodoCountReturn)
        fun onRefreshError()
    }

    interface Model : BaseModel2 {
        fun requestGetAssets(): Observable<MemberCenterModelV2.MemberAssetsBean>
        fun requestLoginOut(): Observable<MineFragmentModel.LoginOutReturn>
        fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListModel.PriSignOnlineListReturn>
        fun requestPrivateAssets(): Observable<PrivateAssetsModel.PrivateAssetsReturn>
        fun requestPubAssets(): Observable<PublicAssetsNewModel.AssetsReturn>
        fun requestRegDevice(type: String, deviceTok: String, status: String): Observable<CommonModel.CommonReturn>
        fun requestRisksResult(): Observable<TransactionManagementModel.RisksResultReturn>
        fun requestTodoCount(): Observable<PublicAssetsNewModel.TodoCountReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestGetAssets(showDialog: Boolean)
        abstract fun requestLoginOut(showDialog: Boolean)
        abstract fun requestPriSignOnlineList(justCount: String, showDialog: Boolean)
        abstract fun requestPrivateAssets(showDialog: Boolean)
        abstract fun requestPubAssets(showDialog: Boolean)
        abstract fun requestRegDevice(type: String, deviceTok: String, status: String, showDialog: Boolean)
        abstract fun requestRisksResult(showDialog: Boolean)
        abstract fun requestTodoCount(showDialog: Boolean)
    }
}
