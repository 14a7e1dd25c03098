package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class RealNameVerifiedModel {

    class ICardCustom : Serializable {
    }

    class IdCardVerifiedBackReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var iCardBack: String = ""
    }

    class IdCardVerifiedFaceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var iCardFace: String = ""
    }
}
