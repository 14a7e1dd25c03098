package com.pelranor.tianlang.mvvm.model.pri

class PrivateChooseModel {

    class SmChooseListRerun {
    }

    class SmChoosePolicyListRerun {
    }
}
