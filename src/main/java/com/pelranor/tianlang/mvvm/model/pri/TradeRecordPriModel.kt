package com.pelranor.tianlang.mvvm.model.pri

class TradeRecordPriModel {

    class TradeRecordPriBean {
    }

    class TradeRecordPriBeanCustom {
        var fundName: String = ""
        var fundCode: String = ""
        var fundBusinCode: String = ""
        var applyDateLine: String = ""
        var confirmDateLine: String = ""
        var confirmBalance: String = ""
        var nv: NvBean? = null
        var bankName: String = ""
        var fundBusinCodeText: String = ""
        var confirmFlagText: String = ""
        var failCause: String = ""
        var confirmShares: String = ""
        var fund_name: String = ""
        var apply_date: String = ""
        var bank_account: String = ""
        var bank_name: String = ""
        var confirm_balance: ConfirmBalanceBean? = null
        var confirm_date: String = ""
        var confirm_flag_text: String = ""
        var confirm_shares: ConfirmSharesBean? = null
        var fund_busin_code: String = ""
        var fund_busin_code_text: String = ""
        var fund_code: String = ""
        var fail_cause: String = ""
        var confirm_flag: String = ""
        var confirmFlag: String = ""
    }

    class TradeRecordPriReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class NvBean {
        var formatToPoint: String = ""
    }

    class ConfirmBalanceBean {
        var normal: String = ""
    }

    class ConfirmSharesBean {
        var normal: String = ""
    }
}
