package com.pelranor.tianlang.mvvm.model.pri.detail

class ExclusiveCustomerServiceModel {

    class ExclusiveCustomerServiceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
