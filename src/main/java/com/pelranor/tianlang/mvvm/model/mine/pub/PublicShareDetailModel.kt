package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailContract
import io.reactivex.Observable
import java.io.Serializable

class PublicShareDetailModel : PublicShareDetailContract.Model {

    /** 该基金在各交易账户的份额 */
    override fun requestPublicShareDetail(fundCode: String): Observable<PublicShareDetailReturn> {
        return ApiClient.getService(11)
            .requestPublicShareDetail(fundCode)
            .map { t -> t }
            .compose(RxSchedulers.io_main())
    }

    /** 一个交易账户：总份额 c_share、可用份额 u_share、冻结份额 total_f_share */
    class PublicShareDetailBean : Serializable {
        var t_acco: String? = null
        var bank_name: String? = null
        var c_share: String? = null
        var u_share: String? = null
        var total_f_share: String? = null
    }

    class PublicShareDetailCustomBean : Serializable {
        var tradeAcco: String = ""
        var bankName: String = ""
        var shareAll: String = ""
        var shareAvailable: String = ""
        var shareFrozen: String = ""
    }

    class PublicShareDetailReturn {
        var data: List<PublicShareDetailBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
