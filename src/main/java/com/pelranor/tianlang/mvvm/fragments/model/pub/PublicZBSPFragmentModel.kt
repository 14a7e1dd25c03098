package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicZBSPFragmentContract
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import io.reactivex.Observable

/**
 * 公募 - 直播视频
 */
class PublicZBSPFragmentModel : PublicZBSPFragmentContract.Model {

    override fun requestPublicZBSP(): Observable<HomePrivateFragmentModel.SmHomeVideoReturn> {
        // 首页只展示前 5 条，超过 5 条显示"更多"
        return ApiClient.getService(11)
            .getMediaVideoList(1, 5)
            .compose(RxSchedulers.io_main())
    }
}
