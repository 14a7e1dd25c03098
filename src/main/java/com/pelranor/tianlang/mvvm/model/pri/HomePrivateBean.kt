package com.pelranor.tianlang.mvvm.model.pri

/**
 * 私募首页热门基金（接口 fund/r_home_hot 的一项）
 */
class HomePrivateBean(
    val id: String,
    val fundCode: String,
    val fundName: String,
    val disOpenDate: String,
    val canPurchase: String,
    val canRedeem: String,
    val purchaseAmount: String,
    val foundTime: String,
    val riskLevel: String,
    val manager: String,
    val seriesName: String
)
