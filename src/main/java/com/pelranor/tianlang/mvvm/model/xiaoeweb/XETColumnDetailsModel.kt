package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETColumnDetailsModel {

    class ValvoZaTongAuthReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 商品内的一项（专栏的课程、大专栏的专栏、会员的内容、训练营的任务） */
    class XETGoodsBean {
        var resource_id: String = ""
        var title: String = ""
    }

    /** 商品详情：is_purchased 已购（免费商品总可看） */
    class XETGoodDetailBean {
        var title: String = ""
        var price: String = ""
        var is_purchased: Boolean = false
    }

    class XETColumnDetailsReturn {
        var data: List<XETGoodsBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class XETGoodDetailsReturn {
        var data: XETGoodDetailBean? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
