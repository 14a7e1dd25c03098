package com.pelranor.tianlang.mvvm.model.xiaoeweb

class XETMyPurchasedModel {

    class RESOURCE_TYPE_BIG_COLUMN {
    }

    class RESOURCE_TYPE_CAMP {
    }

    class RESOURCE_TYPE_COLUMN {
    }

    class RESOURCE_TYPE_COMMUNITY_SERVICE {
    }

    class RESOURCE_TYPE_MEMBER {
    }

    class XETMyPurchasedReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
