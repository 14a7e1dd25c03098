/*
 * Keeps one in-memory list of tag/content trade rules in a singleton shared by every caller. fetch
 * with a callback serves the cached list at once or, when the list is empty, executes a request
 * whose success handler refills it and then calls back. fetch with a Type then looks up the
 * content stored for that tag.
 */
package com.pelranor.tianlang.mvvm.model.pub

import android.text.TextUtils
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import org.json.JSONArray
import java.util.ArrayList

object TradeRuleModel : BaseModel() {

    private val srcData = java.util.ArrayList<TradeRuleBean>()


    private fun parse(json: String): java.util.ArrayList<TradeRuleBean> {

        val list = java.util.ArrayList<TradeRuleBean>()

        val result = JsonManager.getInstance().optNestedString(json, arrayOf("record", "data"))

        if (!TextUtils.isEmpty(result)) {
            val array = JSONArray(result)
            val size = array.length()

            for (i in 0..size - 1) {
                val temp = array.optJSONObject(i)
                val tag_s: String = temp.optString("tag")
                val content_s: String = temp.optString("content")
                val bean = TradeRuleBean(tag_s, content_s)
                list.add(bean)
            }
        }
        return list
    }

    private fun request(callback: (TradeRuleModel) -> Unit): TradeRuleModel {
        val url = ApiUrls.TRADE_RULE_URL
        val returnBean = push(url, {
            if (it.isSuc) {
                // Clearing first stops a refill from adding duplicates. On failure the old
                // contents stay, and the callback is not called.
                srcData.clear()
                srcData.addAll(parse(it.json))
                callback(this)
            }
        }) as TradeRuleModel
        return returnBean
    }


    fun fetch(callback: (TradeRuleModel) -> Unit) {
        if (!srcData.isEmpty()) {
            callback(this)
        } else {
            request(callback).execute()
        }
    }

    /**
     * Returns an empty string when the cache is empty or no tag matches. The loop never stops
     * early, so when two entries share a tag, the later one's content wins.
     */
    fun fetch(type: Type): String {
        var fetch = ""
        srcData.forEach { tradeRuleBean ->
            if (tradeRuleBean.tag.equals(type.toString())) {
                fetch = tradeRuleBean.content
            }
        }
        return fetch
    }


    enum class Type {
        buy, order, trans, sale, sale_alert, trade_record;
    }

}
