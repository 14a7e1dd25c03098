package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

class HomePrivateFragmentModel {

    class MY_MEDIA_TYPE_LIVE : Serializable {
    }

    class MY_MEDIA_TYPE_VIDEO : Serializable {
    }

    class PrivateChooseCustomBean : Serializable {
        var tags: TagsBean? = null
    }

    class PrivateHightIncomeCustomBean : Serializable {
        var recommendedReason: String = ""
        var tags: TagsBean? = null
    }

    class PrivateHightIncomeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var title: String = ""
        var data: String = ""
    }

    class PrivateHomeAdBannerCustomBean : Serializable {
    }

    class PrivateHomePopAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PrivateLowVolatilityCustomBean : Serializable {
        var recommendedReason: String = ""
        var tags: TagsBean? = null
    }

    class PrivateLowVolatilityReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var title: String = ""
        var data: String = ""
    }

    class SmHomeBannerBean : Serializable {
    }

    class SmHomeBannerReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class SmHomeChooseRerun : Serializable {
    }

    class SmHomeLiveOrVideoBean : Serializable {
    }

    class SmHomeTopAdBean : Serializable {
    }

    class SmHomeTopAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<SmHomeTopAdBean> = arrayListOf()
    }

    class SmHomeVideoReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var total: String = ""
    }

    class TagsBean : Serializable {
        var get: String = ""
    }
}
