package com.pelranor.tianlang.mvvm.model.mine.info

class AssetsProofApplyModel {

    class AssetsProofApplyBean {
    }

    class AssetsProofApplyReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }
}
