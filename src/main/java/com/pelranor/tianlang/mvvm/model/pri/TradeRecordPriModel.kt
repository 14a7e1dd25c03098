package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.TradeRecordPriContract
import io.reactivex.Observable

import java.io.Serializable

class TradeRecordPriModel : TradeRecordPriContract.Model {

    override fun requestSmConfirmTradeList(code: String): Observable<TradeRecordPriReturn> {
        return ApiClient.getService(11).requestSmConfirmTradeList(code)
                .compose(RxSchedulers.io_main())
    }

    /** 接口返回的私募交易确认记录 */
    class TradeRecordPriBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var apply_date: String? = null
        var bank_account: String? = null
        var bank_name: String? = null
        var confirm_balance: String? = null
        var confirm_date: String? = null
        var confirm_flag: String? = null
        var confirm_flag_text: String? = null
        var confirm_shares: String? = null
        var fund_busin_code: String? = null
        var fund_busin_code_text: String? = null
        var fail_cause: String? = null
        var nv: String? = null
    }

    /** 列表展示用的交易记录 */
    class TradeRecordPriBeanCustom : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundBusinCode: String = ""
        var applyDateLine: String = ""
        var confirmDateLine: String = ""
        var confirmBalance: String = ""
        var nv: String = ""
        var bankAccount: String = ""
        var bankName: String = ""
        var fundBusinCodeText: String = ""
        var confirmFlagText: String = ""
        var failCause: String = ""
        var confirmShares: String = ""
        var confirmFlag: String = ""
    }

    class TradeRecordPriReturn {
        var data: List<TradeRecordPriBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
