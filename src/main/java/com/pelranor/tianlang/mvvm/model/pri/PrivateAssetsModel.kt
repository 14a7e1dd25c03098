package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PrivateAssetsModel {

    class PrivateAssetsBean : Serializable {
    }

    class PrivateAssetsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var total: TotalBean? = null
    }

    class PrivateItemCustomBean : Serializable {
        var fundName: String = ""
        var totalInvestment: String = ""
        var holdingIncome: String = ""
        var rate: String = ""
    }

    class TotalBean : Serializable {
        var ensure_amount: String = ""
        var m_value: String = ""
        var rate: String = ""
    }
}
