package com.pelranor.tianlang.mvvm.model.app

class StartNewModel {

    class StartAdBean {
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
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var data: String = ""
    }
}
