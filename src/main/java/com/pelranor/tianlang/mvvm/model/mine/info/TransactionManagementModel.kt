package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.TransactionManagementContract
import io.reactivex.Observable
import java.io.Serializable

/**
 * 交易管理：风险测评与证件状态
 */
class TransactionManagementModel : TransactionManagementContract.Model {

    /**
     * 风险测评结果
     */
    override fun requestRisksResult(): Observable<RisksResultReturn> {
        return ApiClient.getService(11).requestRisksResult()
                .compose(RxSchedulers.io_main())
    }

    companion object {
        /** 证件状态：正常、即将过期、已过期 */
        const val IDCARD_STATUS_NORMAL = "0"
        const val IDCARD_STATUS_WILL_EXPIRED = "1"
        const val IDCARD_STATUS_EXPIRED = "2"

        /** 风险测评状态：正常、即将过期、已过期 */
        const val RISK_STATUS_NORMAL = "0"
        const val RISK_STATUS_WILL_EXPIRED = "1"
        const val RISK_STATUS_EXPIRED = "2"
    }

    /** 风险测评结果与账户状态 */
    class RisksResultReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: RisksResultBean? = null
    }

    class RisksResultBean : Serializable {
        var is_risk: Boolean? = null
        var risk_status: String? = null
        var risk_level: String? = null
        var across_risk: String? = null
        var expired: String? = null
        var is_id2: Boolean? = null
        var fund_open: Boolean? = null
        var statement: Boolean? = null
        var icard_status: String? = null
        var id_expire_time: String? = null
        var risk_time: String? = null
        var expire_time: String? = null
        var accept_type: String? = null
    }
}
