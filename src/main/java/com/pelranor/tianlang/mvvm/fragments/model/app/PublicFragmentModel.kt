package com.pelranor.tianlang.mvvm.fragments.model.app

import java.io.Serializable

class PublicFragmentModel {

    class PublicBKHJReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicJXDTReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicTJJJCustomBean : Serializable {
    }

    class PublicTJJJListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicTJJJTitleReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
