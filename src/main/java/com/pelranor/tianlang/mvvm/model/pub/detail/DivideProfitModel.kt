/*
 * Fetches the dividend and split records of one fund. Each method sends the code under "fund_code"
 * to its endpoint through push. On success it parses the response's "data" field into a list of
 * beans and passes that list with an empty message. On failure it passes null and the response's
 * error text.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.LogUtils

//分红送配 拆分
class DivideProfitModel : BaseModel() {

    /**
     * ApiUrls.DIVIDER_URL
     */
    fun requestDivider(code: String, cb: (ArrayList<DivideBean>?, String) -> Unit) = push(ApiUrls.DIVIDER_URL, hashMapOf("fund_code" to code)) { response ->
        if (response.isSuc) {

            // The "data" value is read as a string so that JsonListParser can turn it into a list
            // in the next step.
            val data = JsonManager.getInstance().optString2(response.json, "data")
            //list
            val parser = JsonListParser()
            val rs = parser.parseList(data, DivideBean::class.java)
            LogUtils.d(tag, "rs=${rs}")
            // The message is always empty here, so callers should check the list for null rather
            // than the string for failure.
            cb.invoke(rs, "")
        } else {
            cb.invoke(null, response.err)
        }
    }

    /**
     * ApiUrls.SPLIT_URL
     */
    fun requestSplit(code: String, cb: (ArrayList<SplitBean>?, String) -> Unit) = push(ApiUrls.SPLIT_URL, hashMapOf("fund_code" to code)) { response ->
        if (response.isSuc) {
            val data = JsonManager.getInstance().optString2(response.json, "data")
            //list
            val parser = JsonListParser()
            // Same path as requestDivider, but with SplitBean instead of DivideBean and without
            // logging.
            val rs = parser.parseList(data, SplitBean::class.java)
            cb.invoke(rs, "")
        } else {
            // The list is null only on this branch.
            cb.invoke(null, response.err)
        }
    }
}
