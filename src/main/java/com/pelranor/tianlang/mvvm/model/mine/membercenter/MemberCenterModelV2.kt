package com.pelranor.tianlang.mvvm.model.mine.membercenter

import java.io.Serializable

class MemberCenterModelV2 {

    class MemberAssetsBean : Serializable {
        var total: String = ""
        var name: String = ""
    }

    class MemberAssetsReturn {
        var data: MemberAssetsBean = MemberAssetsBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class MemberCard : Serializable {
        var title: String = ""
        var currentLevel: String = ""
        var currentAsset: String = ""
        var distanceToNextLevel: String = ""
    }

    class OfflineUrlBean : Serializable {
    }

    class OfflineUrlReturn {
        var data: OfflineUrlBean = OfflineUrlBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
