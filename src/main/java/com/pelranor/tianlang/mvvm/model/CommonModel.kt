package com.pelranor.tianlang.mvvm.model

/**
 * 各页面共用的返回结构
 */
class CommonModel {

    /** 只含公共状态的返回 */
    class CommonReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 新建记录的编号（如私募预约单） */
        var id: String? = null
    }

    /** 确认协议的返回 */
    class ConfirmAgreementReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ConfirmAgreementBean? = null
    }

    class ConfirmAgreementBean {
        var is_risk: String = ""
    }

    /** 服务器时间 */
    class TokenReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var tok: String = ""
    }

    /** 请求失败的提示与错误码，经 RxBus 或页面的 onMsg/onErr 传递 */
    class ErrorMsg(var msg: String, var msgCode: String)

    /** 交易规则是否已有记录 */
    interface FetchTradeRule2Callback {
        fun onHasRecord()
        fun onNoRecord()
    }
}
