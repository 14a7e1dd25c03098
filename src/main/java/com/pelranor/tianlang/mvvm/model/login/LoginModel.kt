package com.pelranor.tianlang.mvvm.model.login

class LoginModel {

    class AccountExistBean {
        var cus_parent_id: String = ""
        var msg: String = ""
        var card_tail: String = ""
    }

    class AccountExistReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class LoginBean {
        var user_info: UserInfo? = null
        var token: TokenBean? = null
    }

    class LoginCodeReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class LoginReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
        var tok: String = ""
    }

    class UserInfo {
        var valid_mobile: String = ""
        var sm_fund: String = ""
        var gm_fund: String = ""
        var avatar_url: String = ""
        var icard: String = ""
        var bg_image: String = ""
        var cus_parent_id: String = ""
        var hashed_password: String = ""
    }

    class TokenBean {
        var token: String = ""
    }
}
