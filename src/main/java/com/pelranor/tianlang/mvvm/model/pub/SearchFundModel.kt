package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import org.json.JSONArray

/**
 * 基金搜索：热门搜索、搜索框提示、搜索结果、本地搜索记录
 */
class SearchFundModel : BaseModel() {

    /** 热门搜索 */
    fun requestHotSearch(cb: (ArrayList<HotSearchBean>) -> Unit): SearchFundModel = push(ApiUrls.FUND_SEARCH_HOT_URL) {
        val list = ArrayList<HotSearchBean>()
        if (it.isSuc) {
            val array = JSONArray(JsonManager.getInstance().optString2(it.json, "data"))
            (0 until array.length()).forEach { i ->
                val obj = array.optJSONObject(i)
                list.add(HotSearchBean(obj.optString("fund_code"), obj.optString("fund_name")))
            }
        }
        cb(list)
    }

    /** 搜索框提示语，以及输入时是否自动搜索 */
    fun requestInit(cb: (hint: String, isOpen: Boolean) -> Unit): SearchFundModel = push(ApiUrls.FUND_SEARCH_INIT_URL) {
        if (it.isSuc) {
            val data = JsonManager.getInstance().optString2(it.json, "data")
            cb(JsonManager.getInstance().optString2(data, "hint"), JsonManager.getInstance().optBoolean2(data, "is_open"))
        }
    }

    /** 按代码 / 名称搜索，结果与基金排行同结构 */
    fun search(key: String, page: Int, cb: (ArrayList<FundRankBean>) -> Unit): SearchFundModel = push(
        ApiUrls.FUND_SEARCH_URL, hashMapOf("key" to key, "page" to page.toString())
    ) {
        if (it.isSuc) {
            cb(FundRankModel().parseForFundRank(it.json))
        } else {
            cb(ArrayList())
        }
    }

    /** 本地搜索记录（最近 10 条） */
    fun fetchScan(cb: (ArrayList<FundRankBean>) -> Unit) {
        cb(CacheHelper.getInstance(MainApplication.getInstance()).pushMsgDao.query())
    }
}
