package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.DxChooseMoreContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import io.reactivex.Observable

/**
 * 优选基金 - 更多
 */
class DxChooseMoreModel : DxChooseMoreContract.Model {

    override fun requestDxyxList(page: Int): Observable<PublicDXYXReturn> {
        return ApiClient.getService(11)
            .requestDxChooseList(page, PAGE_SIZE)
            .compose(RxSchedulers.io_main())
    }

    data class PublicDXYXReturn(val data: List<PublicDXYXBean>?)

    data class PublicDXYXBean(
        val cycle_rate: String?,
        val rate_type_desc: String?,
        val fund_name: String?,
        val fund_code: String?,
        val fm: String?,
        val dx_ft: String?,
        val fund_tags: String?
    )

    class PublicDXYXCustomBean {
        var rate: String = ""
        var rateDesc: String = ""
        var name: String = ""
        var code: String = ""
        var fmName: List<String> = ArrayList()
        var fundType: String = ""
        var tags: List<PublicAssetsNewModel.TagCustom> = ArrayList()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
