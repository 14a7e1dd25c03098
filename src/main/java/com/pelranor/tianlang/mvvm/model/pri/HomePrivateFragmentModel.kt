package com.pelranor.tianlang.mvvm.model.pri

class HomePrivateFragmentModel {

    class MY_MEDIA_TYPE_LIVE {
    }

    class MY_MEDIA_TYPE_VIDEO {
    }

    class PrivateChooseCustomBean {
        var tags: TagsBean? = null
    }

    class PrivateHightIncomeCustomBean {
        var recommendedReason: String = ""
        var tags: TagsBean? = null
    }

    class PrivateHightIncomeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var title: String = ""
        var data: String = ""
    }

    class PrivateHomeAdBannerCustomBean {
    }

    class PrivateHomePopAdReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<String> = arrayListOf()
    }

    class PrivateLowVolatilityCustomBean {
        var recommendedReason: String = ""
        var tags: TagsBean? = null
    }

    class PrivateLowVolatilityReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var title: String = ""
        var data: String = ""
    }

    class SmHomeBannerBean {
    }

    class SmHomeBannerReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class SmHomeChooseRerun {
    }

    class SmHomeLiveOrVideoBean {
    }

    class SmHomeTopAdBean {
    }

    class SmHomeTopAdReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: ArrayList<SmHomeTopAdBean> = arrayListOf()
    }

    class SmHomeVideoReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
        var total: String = ""
    }

    class TagsBean {
        var get: String = ""
    }
}
