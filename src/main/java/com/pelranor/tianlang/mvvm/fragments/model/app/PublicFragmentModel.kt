package com.pelranor.tianlang.mvvm.fragments.model.app

class PublicFragmentModel {

    class PublicBKHJReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicJXDTReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicTJJJCustomBean {
    }

    class PublicTJJJListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicTJJJTitleReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
