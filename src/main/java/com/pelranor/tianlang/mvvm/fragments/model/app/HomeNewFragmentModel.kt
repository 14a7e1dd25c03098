package com.pelranor.tianlang.mvvm.fragments.model.app

class HomeNewFragmentModel {

    class HomeAdBannerCustomBean {
    }

    class HomeBottomThreeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class HomeFunctionBean {
        var title: String = ""
        var icon: String = ""
        var url: String = ""
        var type: String = ""
    }

    class HomeFunctionReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var record: String = ""
        var __v: String = ""
    }

    class HomeNoticeCustomBean {
        var jumpType: String = ""
        var linkUrl: String = ""
        var code: String = ""
        var size: String = ""
        var link: String = ""
    }

    class HomeNoticeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var notice_list: String = ""
        var more: MoreBean? = null
    }

    class HomeTabsBean {
    }

    class HomeTabsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }

    class HomeTabsType {
    }

    class HomeTopAdCustomBean {
    }

    class HomeVideoBannerCustomBean {
    }

    class MoreBean {
        var link: String = ""
    }
}
