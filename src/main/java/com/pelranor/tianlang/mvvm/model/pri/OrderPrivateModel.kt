package com.pelranor.tianlang.mvvm.model.pri

class OrderPrivateModel {

    class PriChoosePaymentCardCustomBean {
        var bankName: String = ""
        var cardNumDesensitization: String = ""
        var bankIconUrl: String = ""
        var isSelected: String = ""
    }

    class PrivateFundHoldStatusReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivateOrderDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class UserAddressCustomBean {
    }

    class UserAddressReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
