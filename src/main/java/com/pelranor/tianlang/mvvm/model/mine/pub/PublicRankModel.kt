package com.pelranor.tianlang.mvvm.model.mine.pub

class PublicRankModel {

    class PublicRankBYGMReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicRankGZPHReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicRankJGQLReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicRankQYNJReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicRankRQDTReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PublicRankWJHJReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
