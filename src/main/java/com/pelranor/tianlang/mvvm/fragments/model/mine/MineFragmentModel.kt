package com.pelranor.tianlang.mvvm.fragments.model.mine

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MineFragmentContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import io.reactivex.Observable

/**
 * 我的：资产、待办、风测结果、会员资产、退出登录
 */
class MineFragmentModel : MineFragmentContract.Model {

    override fun requestGetAssets(): Observable<MemberCenterModelV2.MemberAssetsBean> {
        return ApiClient.getService(10).requestGetAssets()
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requestLoginOut(): Observable<LoginOutReturn> {
        return ApiClient.getService(5).requestLoginOut()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListModel.PriSignOnlineListReturn> {
        return ApiClient.getService(5).requestPriSignOnlineList(justCount)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateAssets(): Observable<PrivateAssetsModel.PrivateAssetsReturn> {
        return ApiClient.getService(11).requestPrivateAssets()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPubAssets(): Observable<PublicAssetsNewModel.AssetsReturn> {
        return ApiClient.getService(11).requestAssets()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestRegDevice(type: String, deviceTok: String, status: String): Observable<CommonModel.CommonReturn> {
        return ApiClient.getService(11).requestRegDevice(type, deviceTok, status)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestRisksResult(): Observable<TransactionManagementModel.RisksResultReturn> {
        return ApiClient.getService(11).requestRisksResult()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    override fun requestTodoCount(): Observable<PublicAssetsNewModel.TodoCountReturn> {
        return ApiClient.getService(11).requestTodoCount()
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    class LoginOutReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
