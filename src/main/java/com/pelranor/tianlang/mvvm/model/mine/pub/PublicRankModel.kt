package com.pelranor.tianlang.mvvm.model.mine.pub

class PublicRankModel {

    class PublicRankBYGMReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicRankGZPHReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicRankJGQLReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicRankQYNJReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicRankRQDTReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class PublicRankWJHJReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }
}
