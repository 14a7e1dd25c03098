package com.pelranor.tianlang.mvvm.model.mine.membercenter

class MinePointsModel {

    class AddBindWXReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AddFirstBuyReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AddGmOpenReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AddPointsBirthdayReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AddRegisterReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class DrawInfoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class FirstBuyReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class MyPointsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class NoviceTaskReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivatePoint {
    }

    class PublicPoint {
    }

    class RedeemPointsTlCMBReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class SignInDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class SignInReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class TlAccoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
