package com.pelranor.tianlang.mvvm.model.mine.membercenter

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterContractV1
import io.reactivex.Observable

import java.io.Serializable

class MemberCenterModelV2 : MemberCenterContractV1.Model {

    /** 会员资产（决定会员等级） */
    override fun requestGetAssets(): Observable<MemberAssetsBean> {
        return ApiClient.getService(10)
            .requestGetAssets()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 线下活动页地址 */
    override fun requestGetOfflineUrl(): Observable<OfflineUrlBean> {
        return ApiClient.getService(10)
            .requestGetOfflineUrl()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }


    class MemberAssetsBean : Serializable {
        var total: String = ""
        var name: String = ""
    }

    class MemberAssetsReturn {
        var data: MemberAssetsBean = MemberAssetsBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class MemberCard(
        var title: String,
        var currentLevel: Int,
        var currentAsset: String,
        var distanceToNextLevel: String
    ) : Serializable

    class OfflineUrlBean : Serializable {
        var url: String = ""
    }

    class OfflineUrlReturn {
        var data: OfflineUrlBean = OfflineUrlBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
