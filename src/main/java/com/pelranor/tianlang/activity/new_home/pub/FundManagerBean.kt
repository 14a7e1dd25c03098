package com.pelranor.tianlang.activity.new_home.pub

/**
 * 基金经理列表的一项
 * @param id 基金经理代码（打开详情页用）
 * @param photo 头像地址
 * @param investDescribe 投资风格描述
 * @param workingYear 任职起始
 * @param managerPeriod 管理期限
 * @param yieldRate 任职回报
 * @param netValue 业绩走势
 */
class FundManagerBean(
    val id: String,
    val name: String,
    val photo: String,
    val fundCompany: String,
    val investDescribe: String,
    val securityCode: String,
    val secuCode: String,
    val chiNameAbbr: String,
    val workingYear: String,
    val managerPeriod: String,
    val yieldRate: String,
    val netValue: ArrayList<String>,
    val managementDate: String
)
