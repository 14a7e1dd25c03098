package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.ColumnContract
import io.reactivex.Observable

/**
 * 推荐栏目
 */
class ColumnModel : ColumnContract.Model {

    override fun requestColumnList(page: Int, pageSize: Int): Observable<ColumnReturn> {
        return ApiClient.getService(11)
            .requestColumnList(page, pageSize)
            .compose(RxSchedulers.io_main())
    }

    data class ColumnReturn(val data: List<ColumnBean>?)

    data class ColumnBean(
        val img_url: String?,
        val resource_id: String?,
        val name: String?,
        val resource_type: String?,
        val price: String?,
        val is_charge: String?
    )

    class ColumnCustomBean {
        var imgUrl: String = ""
        var productId: String = ""
        var purchaseName: String = ""
        var resourceType: String = ""
        var price: Float = 0f
        var priceDesc: String = ""
        var isFree: Boolean = false
    }
}
