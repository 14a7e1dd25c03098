package com.pelranor.tianlang.mvvm.model.mine.info

class BankCardsModel {

    class BankCardsBean {
        var bank_account: String = ""
        var isSelected: String = ""
        var logo_url: String = ""
        var title: String = ""
        var single_limit: SingleLimitBean? = null
        var day_limit: DayLimitBean? = null
        var month_limit: MonthLimitBean? = null
        var b_limit: String = ""
        var trade_acco: String = ""
    }

    class BankCardsBeanCustom {
        var let: String = ""
        var tradeAcco: String = ""
    }

    class BankCardsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class CAPITAL_MODE_HUIKUAN {
    }

    class SingleLimitBean {
        var toUnitThousand: String = ""
    }

    class DayLimitBean {
        var toUnitThousand: String = ""
    }

    class MonthLimitBean {
        var toUnitThousand: String = ""
    }
}
