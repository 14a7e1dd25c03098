package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class OrderPrivateModel {

    class PriChoosePaymentCardCustomBean : Serializable {
        var bankName: String = ""
        var cardNumDesensitization: String = ""
        var bankIconUrl: String = ""
        var isSelected: String = ""
    }

    class PrivateFundHoldStatusReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateOrderDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class UserAddressCustomBean : Serializable {
    }

    class UserAddressReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
