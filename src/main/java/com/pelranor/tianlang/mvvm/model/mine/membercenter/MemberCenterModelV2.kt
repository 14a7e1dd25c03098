package com.pelranor.tianlang.mvvm.model.mine.membercenter

class MemberCenterModelV2 {

    class MemberAssetsBean {
        var total: TotalBean? = null
        var name: String = ""
    }

    class MemberAssetsReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class MemberCard {
        var title: String = ""
        var currentLevel: String = ""
        var currentAsset: String = ""
        var distanceToNextLevel: String = ""
    }

    class OfflineUrlBean {
    }

    class OfflineUrlReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class TotalBean {
        var normal: String = ""
    }
}
