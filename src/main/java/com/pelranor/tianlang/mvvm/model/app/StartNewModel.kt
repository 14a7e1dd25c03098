package com.pelranor.tianlang.mvvm.model.app

import java.io.Serializable

/**
 * 启动页、首页、公募页的广告
 */
class StartNewModel {

    class StartAdBean : Serializable {
        var load_color: String? = null
        var ad_name: String? = null
        var fund_code: String? = null
        var img_url: String? = null
        var link_url: String? = null
        var jump_type: String? = null
        var live_pic_url: String? = null
        var live_link: String? = null
        var live_status_text: String? = null
        var speaker: String? = null
    }

    class StartAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<StartAdBean>? = null
    }
}
