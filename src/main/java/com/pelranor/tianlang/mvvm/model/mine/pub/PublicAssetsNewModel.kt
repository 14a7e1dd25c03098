package com.pelranor.tianlang.mvvm.model.mine.pub

import java.io.Serializable

class PublicAssetsNewModel {

    class AssetsNoConfirmReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class AssetsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
    }

    class Fund : Serializable {
    }

    class PublicAssetsCardReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicAssetsComponyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicEstimateDayProfitReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class TagCustom : Serializable {
        var name: String = ""
        var color: String = ""
    }

    class TodoCountReturn {
        var status: String = ""
        var msg_code: String = ""
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
    }

    class DataBean : Serializable {
        var acco_type: String = ""
        var funds: String = ""
        var statement_status: String = ""
        var status: String = ""
        var total: String = ""
    }
}
