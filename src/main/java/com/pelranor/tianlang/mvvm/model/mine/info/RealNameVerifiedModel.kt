package com.pelranor.tianlang.mvvm.model.mine.info

class RealNameVerifiedModel {

    class ICardCustom {
    }

    class IdCardVerifiedBackReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var iCardBack: String = ""
    }

    class IdCardVerifiedFaceReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var iCardFace: String = ""
    }
}
