package com.pelranor.tianlang.mvvm.model.xiaoeweb

import java.io.Serializable

class XETMyPurchasedModel {

    class RESOURCE_TYPE_BIG_COLUMN : Serializable {
    }

    class RESOURCE_TYPE_CAMP : Serializable {
    }

    class RESOURCE_TYPE_COLUMN : Serializable {
    }

    class RESOURCE_TYPE_COMMUNITY_SERVICE : Serializable {
    }

    class RESOURCE_TYPE_MEMBER : Serializable {
    }

    class XETMyPurchasedReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
