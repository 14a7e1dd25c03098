package com.pelranor.tianlang.mvvm.model.mine.pub

class PublicAssetsNewModel {

    class AssetsNoConfirmReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class AssetsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: DataBean? = null
    }

    class Fund {
    }

    class PublicAssetsCardReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicAssetsComponyReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicEstimateDayProfitReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class TagCustom {
        var name: String = ""
        var color: String = ""
    }

    class TodoCountReturn {
        var msg_code: String = ""
        var status: String = ""
        var data: DataBean? = null
        var version: String = ""
        var url: String = ""
        var is_hint: String = ""
        var force_version: String = ""
        var msg: String = ""
        var count: String = ""
    }

    class DataBean {
        var acco_type: String = ""
        var funds: String = ""
        var statement_status: String = ""
        var status: String = ""
        var total: String = ""
    }
}
