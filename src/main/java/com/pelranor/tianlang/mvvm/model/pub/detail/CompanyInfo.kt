package com.pelranor.tianlang.mvvm.model.pub.detail

/**
 * 基金公司概况
 */
data class CompanyInfo(
    val investAdvisorCode: String?,
    val investAdvisorName: String?,
    /** 派系 */
    val faction: String?,
    /** 批准成立日期 */
    val approve_date: String?,
    /** 公司背景 */
    val background: String?,
    /** 旗下基金数 */
    val fundCount: String?
)
