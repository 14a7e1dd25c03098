package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETCampDetailsModel {

    class XETCampDetailsReturn {
        var data: List<XETColumnDetailsModel.XETGoodsBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
