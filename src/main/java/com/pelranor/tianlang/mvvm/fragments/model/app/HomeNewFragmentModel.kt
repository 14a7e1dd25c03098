package com.pelranor.tianlang.mvvm.fragments.model.app

import java.io.Serializable

class HomeNewFragmentModel {

    class HomeAdBannerCustomBean : Serializable {
    }

    class HomeBottomThreeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class HomeFunctionBean : Serializable {
        var title: String = ""
        var icon: String = ""
        var url: String = ""
        var type: String = ""
    }

    class HomeFunctionReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var record: String = ""
        var __v: String = ""
    }

    class HomeNoticeCustomBean : Serializable {
        var jumpType: String = ""
        var linkUrl: String = ""
        var code: String = ""
        var size: String = ""
        var link: String = ""
    }

    class HomeNoticeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var notice_list: String = ""
        var more: MoreBean? = null
    }

    class HomeTabsBean : Serializable {
    }

    class HomeTabsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class HomeTabsType : Serializable {
    }

    class HomeTopAdCustomBean : Serializable {
    }

    class HomeVideoBannerCustomBean : Serializable {
    }

    class MoreBean : Serializable {
        var link: String = ""
    }
}
