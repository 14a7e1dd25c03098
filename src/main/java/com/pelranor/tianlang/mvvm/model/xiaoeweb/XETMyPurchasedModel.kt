package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETMyPurchasedModel {

    companion object {
        /** 小鹅通商品的 resource_type：会员、专栏、社群、大专栏、训练营 */
        const val RESOURCE_TYPE_MEMBER = "5"
        const val RESOURCE_TYPE_COLUMN = "6"
        const val RESOURCE_TYPE_COMMUNITY_SERVICE = "7"
        const val RESOURCE_TYPE_BIG_COLUMN = "8"
        const val RESOURCE_TYPE_CAMP = "25"
    }

    /** 已购的一件小鹅通商品 */
    class XETPurchasedBean {
        var resource_id: String = ""
        var resource_type: String = ""
        var title: String = ""
        var purchase_at: String = ""
    }

    class XETMyPurchasedReturn {
        var data: List<XETPurchasedBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
