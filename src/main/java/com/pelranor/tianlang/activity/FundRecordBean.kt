package com.pelranor.tianlang.activity

/**
 * 交易记录列表的一行
 * @param name 基金名称
 * @param status 业务类型（申购、赎回...）
 * @param time 日期
 * @param cancelable 能否撤单
 * @param asset 金额或份额文字
 * @param sure 确认状态
 * @param applySerial 申请编号（撤单用）
 * @param tAcco 交易账号（撤单用）
 */
class FundRecordBean(
    val name: String,
    val status: String,
    val time: String,
    val cancelable: Boolean,
    val asset: String,
    val sure: String,
    val applySerial: String?,
    val tAcco: String?
)
