package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateRankContract
import io.reactivex.Observable

/**
 * 私募排行
 */
class PrivateRankModel : PrivateRankContract.Model {

    override fun requestPrivateRank(rateType: String): Observable<PrivateRankReturn> {
        return ApiClient.getService(6).requestPrivateRank(rateType)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    class PrivateRankReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<PrivateRankData>? = null
    }

    /** 排行中的一只私募基金 */
    class PrivateRankData {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var sin_rate: String? = null
        var y_rate: String? = null
        var optional: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
    }

    /** 排行列表中显示的一行 */
    class PrivateRankCustomBean {
        var fundName: String = ""
        var fundCode: String = ""
        var fundPolicy: String = ""
        var rate: String = ""
        var rateTypeDesc: String = ""
        var optional: Boolean = false
        var show: Boolean = false
        var showMsg: String = ""
    }
}
