package com.pelranor.tianlang.mvvm.model.app

import java.io.Serializable

class StartNewModel {

    class StartAdBean : Serializable {
        var load_color: String = ""
        var ad_name: String = ""
        var fund_code: String = ""
        var img_url: String = ""
        var link_url: String = ""
        var jump_type: String = ""
        var live_pic_url: String = ""
        var live_link: String = ""
        var live_status_text: String = ""
        var speaker: String = ""
    }

    class StartAdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }
}
