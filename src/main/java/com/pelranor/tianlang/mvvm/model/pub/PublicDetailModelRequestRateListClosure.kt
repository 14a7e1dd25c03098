/*
 * Adapts a Response for a rate-list callback: on success the "records" field of its JSON is parsed
 * into ChartDataBean items and passed with an empty message, and on failure the callback gets null
 * and the error text.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.Response
import com.pelranor.tianlang.utils.JsonUtils

/**
 *  description:请求利率列表
 */
internal class PublicDetailModelRequestRateListClosure internal constructor(private val cb: (ArrayList<ChartDataBean>?, String) -> Unit) : (Response) -> Unit {


    override fun invoke(it: Response) {
        if (it.isSuc) {
            val s = JsonManager.getInstance().optString2(it.json, "records")
            val parseArray = JsonUtils.parseArray(s, ChartDataBean::class.java)
            cb(parseArray, "")
        } else {
            cb(null, it.err)
        }
    }
}
