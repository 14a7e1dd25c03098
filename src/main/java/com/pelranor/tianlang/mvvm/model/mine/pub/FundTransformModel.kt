package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser

/**
 * 基金转换：可转出该基金的交易账户（持有份额的账户，与卖出列表同一接口）
 */
class FundTransformModel : BaseModel() {
    fun requestList(code: String, cb: (PublicSaleBean?, String) -> Unit): FundTransformModel {
        val map = HashMap<String, String>()
        map["fund_code"] = code
        return push(ApiUrls.URL_SALE_LIST, map) {
            if (it.isSuc()) {
                val data = JsonManager.getInstance().optString2(it.json, "data")
                cb(JsonListParser().fromJson(data, PublicSaleBean::class.java), "")
            } else {
                cb(null, it.err)
            }
        }
    }
}
