package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETBigColumnDetailsModel {

    class XETBigColumnDetailsReturn {
        var data: List<XETColumnDetailsModel.XETGoodsBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
