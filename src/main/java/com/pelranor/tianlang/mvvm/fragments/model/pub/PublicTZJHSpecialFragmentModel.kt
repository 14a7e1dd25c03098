package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicTZJHSpecialFragmentContract
import io.reactivex.Observable

/**
 * 投资江湖 - 专题
 */
class PublicTZJHSpecialFragmentModel : PublicTZJHSpecialFragmentContract.Model {

    override fun requestPublicTZJHSpecial(page: Int): Observable<TZJHSpecialReturn> {
        return ApiClient.getService(11)
            .requestPublicTZJHSpecial(page)
            .compose(RxSchedulers.io_main())
    }

    /** 专题列表 */
    class TZJHSpecialReturn
}
