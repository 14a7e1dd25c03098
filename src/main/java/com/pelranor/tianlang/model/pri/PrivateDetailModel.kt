package com.pelranor.tianlang.model.pri

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonUtils

/**
 * 私募基金详情（旧式请求，即刻发出）：按基金代码取基本信息，失败时回调错误信息
 */
class PrivateDetailModel : BaseModel() {

    fun requestInfos(fundCode: String, cb: (PrivateDetailBean?, String) -> Unit): PrivateDetailModel {
        return push(ApiUrls.PRI_DETAIL_INFO, hashMapOf("fund_code" to fundCode)) {
            if (it.isSuc) {
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val bean = JsonUtils.parseObject(data, PrivateDetailBean::class.java)
                cb(bean, if (bean == null) "数据解析失败" else "")
            } else {
                cb(null, it.err)
            }
        }.apply { execute() }
    }
}
