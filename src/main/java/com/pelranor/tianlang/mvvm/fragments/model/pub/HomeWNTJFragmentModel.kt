package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicDXYXFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import io.reactivex.Observable

/**
 * 首页 - 推荐公募：与优选列表同一种数据，来自首页推荐接口
 */
class HomeWNTJFragmentModel : PublicDXYXFragmentContract.Model {

    override fun requestPublicDXYX(): Observable<DxChooseMoreModel.PublicDXYXReturn> {
        return ApiClient.getService(11)
            .requestHomeWNTJ()
            .compose(RxSchedulers.io_main())
    }
}
