package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETMemberDetailsModel {

    class XETMemberDetailsReturn {
        var data: List<XETColumnDetailsModel.XETGoodsBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
