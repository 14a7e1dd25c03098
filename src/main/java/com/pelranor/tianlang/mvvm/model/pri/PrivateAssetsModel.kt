package com.pelranor.tianlang.mvvm.model.pri

class PrivateAssetsModel {

    class PrivateAssetsBean {
    }

    class PrivateAssetsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var total: TotalBean? = null
    }

    class PrivateItemCustomBean {
        var fundName: String = ""
        var totalInvestment: String = ""
        var holdingIncome: HoldingIncomeBean? = null
        var rate: RateBean? = null
    }

    class TotalBean {
        var ensure_amount: String = ""
        var m_value: String = ""
        var rate: String = ""
    }

    class HoldingIncomeBean {
        var getPriceColor: String = ""
    }

    class RateBean {
        var getPriceColor: String = ""
    }
}
