package com.pelranor.tianlang.mvvm.model.mine.membercenter

import java.io.Serializable

class MinePointsModel {

    class AddBindWXReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddFirstBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddGmOpenReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddPointsBirthdayReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AddRegisterReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class DrawInfoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class FirstBuyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class MyPointsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class NoviceTaskReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivatePoint : Serializable {
    }

    class PublicPoint : Serializable {
    }

    class RedeemPointsTlCMBReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class SignInDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class SignInReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class TlAccoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
