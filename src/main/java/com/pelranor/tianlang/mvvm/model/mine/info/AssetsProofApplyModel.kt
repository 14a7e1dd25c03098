package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class AssetsProofApplyModel {

    class AssetsProofApplyBean : Serializable {
    }

    class AssetsProofApplyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }
}
