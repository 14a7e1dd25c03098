package com.pelranor.tianlang.model

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonUtils

/**
 * 产品介绍：请求（即刻发出）公募（gm）、私募（sm）的产品介绍，成功后替换本地 fund_intro 表中的数据
 */
class FundIntroduceModel : BaseModel() {

    fun request(cb: () -> Unit): FundIntroduceModel {
        return push(ApiUrls.FUND_INTRODUCE_URL) {
            if (it.isSuc) {
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val gm = JsonUtils.parseArray(JsonManager.getInstance().optString2(data, "gm"), Fund::class.java)
                val sm = JsonUtils.parseArray(JsonManager.getInstance().optString2(data, "sm"), Fund::class.java)
                val dao = CacheHelper.getInstance(MainApplication.getInstance()).noticeDao
                if (gm != null) dao.replaceIntroGm(gm)
                if (sm != null) dao.replaceIntroSm(sm)
            }
            cb()
        }.apply { execute() }
    }
}
