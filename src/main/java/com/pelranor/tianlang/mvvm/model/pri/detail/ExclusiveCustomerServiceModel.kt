package com.pelranor.tianlang.mvvm.model.pri.detail

class ExclusiveCustomerServiceModel {

    class ExclusiveCustomerServiceReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
