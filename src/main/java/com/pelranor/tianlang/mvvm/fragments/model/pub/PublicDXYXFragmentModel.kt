package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicDXYXFragmentContract
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import io.reactivex.Observable

/**
 * 公募 - 优选
 */
class PublicDXYXFragmentModel : PublicDXYXFragmentContract.Model {

    override fun requestPublicDXYX(): Observable<DxChooseMoreModel.PublicDXYXReturn> {
        return ApiClient.getService(11)
            .requestPublicDXYX()
            .compose(RxSchedulers.io_main())
    }
}
