package com.pelranor.tianlang.model.mine

/**
 * 个人资料页的各项显示文字（InfoModel.fetchInfos 的结果）
 */
data class RequestInfo(
    val authentication: String,
    val mobile: String,
    val email: String,
    val job: String,
    val address: String,
    val identityType: String,
    val income: String,
    val risk: String,
    val reservedText: String,
    val nickName: String
)
