package com.pelranor.tianlang.model.pri

/**
 * 私募基金的基本信息（预约前取得的基金名称与代码）
 */
class PrivateDetailBean {
    var fund_name: String = ""
    var fund_code: String = ""
}
