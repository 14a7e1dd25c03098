package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.detail.PublicTJJJDetailContract
import io.reactivex.Observable

/**
 * 主题基金（推荐基金）详情
 */
class PublicTJJJDetailModel : PublicTJJJDetailContract.Model {

    override fun requestPublicTJJJDetail(themeId: String): Observable<PublicTJJJDetailReturn> {
        return ApiClient.getService(11)
            .requestPublicTJJJDetail(themeId)
            .compose(RxSchedulers.io_main())
    }

    data class PublicTJJJDetailReturn(val data: List<PublicTJJJDetailBean>?)

    data class PublicTJJJDetailBean(
        val rate: String?,
        val rate_type_desc: String?,
        val fund_name: String?,
        val fund_code: String?,
        /** 基金经理，空格分隔 */
        val fm: String?,
        val dx_ft: String?,
        /** 标签，# 分隔 */
        val tags: String?
    )
}
