package com.pelranor.tianlang.mvvm.model.pri.detail

class PrivateDetailModel {

    class PriDetailEarnChanceReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriDetailFixMdReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriDetailNewHighCountReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PriDetailYearRateReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivateDetailDynamicRetracementReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailNetValueReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivateFundDateStepBean {
    }

    class PrivateFundDateStepReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PrivateRateListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
