package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class BankCardsModel {

    class BankCardsBean : Serializable {
        var bank_account: String = ""
        var isSelected: Boolean = false
        var logo_url: String = ""
        var title: String = ""
        var single_limit: String = ""
        var day_limit: String = ""
        var month_limit: String = ""
        var b_limit: String = ""
        var trade_acco: String = ""
        var bank_name: String? = null
        var default_acco: Boolean? = null
    }

    class BankCardsBeanCustom : Serializable {
        var let: String = ""
        var tradeAcco: String = ""
    }

    class BankCardsReturn {
        var data: List<BankCardsBean> = emptyList()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    companion object {
        /** 资金方式：汇款 */
        const val CAPITAL_MODE_HUIKUAN = "K"
    }
}
