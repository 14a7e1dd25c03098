package com.pelranor.tianlang.mvvm.fragments.model.mine

class MineFragmentModel {

    class LoginOutReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
