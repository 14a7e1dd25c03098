/*
 * Builds notice items from a notice response, stores them through the home soft-pay DAO, then
 * returns them to the callback via the activity's onMain. Each item takes its own type, title,
 * link and date, plus the one shared more.link value read from the response root.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.HomeNoticeBean
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.Response
import org.json.JSONArray
import org.json.JSONObject

class NoticeAsyncRunnable(
    private val response: Response,
    private val top: TLBaseActivity,
    private val callback: (ArrayList<HomeNoticeBean>) -> Unit
) : () -> Unit {

    override fun invoke() {
        val noticeListStr = JsonManager.getInstance().optString2(response.json, "notice_list")
        // Read once from the root and copied into every notice, so all items share the same "more"
        // link.
        val link = JsonManager.getInstance().optNestedString(
            response.json,
            arrayOf("more", "link")
        )
        // JSONArray throws JSONException if notice_list is not a JSON array, which ends the run
        // before caching or the callback.
        val array = JSONArray(noticeListStr)
        val noticeDatas: ArrayList<HomeNoticeBean> = ArrayList()
        for (ind in 0 until array.length()) {
            val obj: JSONObject = array.optJSONObject(ind)
            val type = obj.optString("type")
            val title = obj.optString("title")
            val link2 = obj.optString("link")
            val date = obj.optString("date")
            noticeDatas.add(HomeNoticeBean(type, title, link2, date, link))
        }
        // The cache update is made before the callback is posted.
        CacheHelper.getInstance(MainApplication.getInstance()).getHomeSoftPayDao().update(noticeDatas)
        top.onMain(NoticeMainRunnable(callback, noticeDatas))
    }
}
