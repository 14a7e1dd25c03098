package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailBankContract
import io.reactivex.Observable
import java.io.Serializable

class PublicShareDetailBankModel : PublicShareDetailBankContract.Model {

    /** 一个交易账户内该基金的各笔份额 */
    override fun requestPublicShareBankDetail(fundCode: String, tradeAcco: String): Observable<PublicShareDetailBankReturn> {
        return ApiClient.getService(11)
            .requestPublicShareBankDetail(fundCode, tradeAcco)
            .map { t -> t }
            .compose(RxSchedulers.io_main())
    }

    /** 一笔份额：TA 流水号、确认日期、可用份额、到期日、冻结份额 */
    class PublicShareDetailBankBean : Serializable {
        var ta_serial_id: String? = null
        var affirm_date: String? = null
        var enable_shares: String? = null
        var shareexpire_date: String? = null
        var business_frozen_amount: String? = null
    }

    class PublicShareDetailBankCustomBean : Serializable {
        var orderNumber: String = ""
        var confirmDate: String = ""
        var shareAvailable: String = ""
        var expireDate: String = ""
        var shareFrozen: String = ""
    }

    class PublicShareDetailBankReturn {
        var data: List<PublicShareDetailBankBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
