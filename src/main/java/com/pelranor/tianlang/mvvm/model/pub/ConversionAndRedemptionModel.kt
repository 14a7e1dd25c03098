package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.ConversionAndRedemptionContract
import io.reactivex.Observable

/**
 * 基金转换与赎回列表
 */
class ConversionAndRedemptionModel : ConversionAndRedemptionContract.Model {

    override fun requestConversionAndRedemptionList(): Observable<ConversionAndRedemptionReturn> {
        return ApiClient.getService(11)
            .requestConversionAndRedemptionList()
            .compose(RxSchedulers.io_main())
    }

    data class ConversionAndRedemptionReturn(val data: List<ConversionAndRedemptionBean>?)

    data class ConversionAndRedemptionBean(
        val fund_name: String?,
        val fund_code: String?,
        /** 持有份额 */
        val c_share: String?,
        /** 可用份额 */
        val u_share: String?
    )

    class ConversionAndRedemptionCustomBean {
        var fundName: String = ""
        var fundCode: String = ""
        var share: String = ""
        var availableDueShare: String = ""
    }
}
