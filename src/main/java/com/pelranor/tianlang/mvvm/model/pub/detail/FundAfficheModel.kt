package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls

/**
 * 基金公告
 */
class FundAfficheModel : BaseModel() {

    /** 基金公告列表（页面尚无展示公告的回调，只发起请求） */
    fun fundAffiche(code: String): FundAfficheModel = push(ApiUrls.FUND_AFFICHE_URL, hashMapOf("fund_code" to code)) {}
}
