package com.pelranor.tianlang.mvvm.model.pri.detail

import java.io.Serializable

class PrivateDetailModel {

    class PriDetailEarnChanceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailFixMdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailNewHighCountReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailYearRateReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateDetailDynamicRetracementReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailNetValueReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateFundDateStepBean : Serializable {
    }

    class PrivateFundDateStepReturn {
        var data: PrivateFundDateStepBean = PrivateFundDateStepBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateRateListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
