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

    class TradeRecordPriBean : Serializable {
    }

    class TradeRecordPriBeanCustom : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        var fundBusinCode: String = ""
        var applyDateLine: String = ""
        var confirmDateLine: String = ""
        var confirmBalance: String = ""
        var nv: String = ""
        var bankName: String = ""
        var fundBusinCodeText: String = ""
        var confirmFlagText: String = ""
        var failCause: String = ""
        var confirmShares: String = ""
        var fund_name: String = ""
        var apply_date: String = ""
        var bank_account: String = ""
        var bank_name: String = ""
        var confirm_balance: String = ""
        var confirm_date: String = ""
        var confirm_flag_text: String = ""
        var confirm_shares: String = ""
        var fund_busin_code: String = ""
        var fund_busin_code_text: String = ""
        var fund_code: String = ""
        var fail_cause: String = ""
        var confirm_flag: String = ""
        var confirmFlag: String = ""
    }

    class TradeRecordPriReturn {
        var data: TradeRecordPriBean = TradeRecordPriBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
