package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class PrivateChooseModel {

    class SmChooseListRerun : Serializable {
    }

    class SmChoosePolicyListRerun : Serializable {
        var data: List<String>? = null
    }
}
