/*
 * Fetches three paged lists for a fund code (net changes, person holders and share changes) and
 * passes them to a caller's callback. Each request sends fund_code and page through the inherited
 * push, parses the response's "data" field into a list of beans, and returns push's result, so
 * calls can be chained. toPostBean turns a fetched RShareBean list into chart points.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.DateFormatUtil
import com.pelranor.tianlang.utils.JsonListParser
import com.dalvalio.ui.tlview.chart.TLPostPoint

class ScaleChangeModel : BaseModel() {
    /**
     * page defaults to 1 and is sent as its decimal string. On success the callback gets the
     * parsed list and an empty error string; on failure it gets null and the response's error
     * text, so callers must check the list for null.
     */
    fun requestNetChange(code: String, page: Int = 1, cb: (list: ArrayList<NetChangeBean>?, err: String) -> Unit): ScaleChangeModel {
        return push(ApiUrls.NET_CHANGE_URL, HashMap<String, String>().apply {
            put("fund_code", code)
            put("page", page.toString())
        }) {
            if (it.isSuc()) {
                // Only the "data" field is handed to the parser, not the whole response JSON.
                val data = JsonManager.getInstance().optString2(it.getJson(), "data")
                val parser = JsonListParser()
                val list = parser.parseList(data, NetChangeBean::class.java)
                cb(list, "")
            } else cb(null, it.getErr())
        }
    }


    /**
     * Same parameters and callback contract as requestNetChange; only the URL and bean type
     * differ.
     */
    fun requestPersonHolder(code: String, page: Int = 1, cb: (list: ArrayList<PersonHolderBean>?, err: String) -> Unit): ScaleChangeModel {
        return push(ApiUrls.PERSON_HOLDER_URL, HashMap<String, String>().apply {
            put("fund_code", code)
            put("page", page.toString())
        }) {
            if (it.isSuc()) {
                val data = JsonManager.getInstance().optString2(it.getJson(), "data")
                val parser = JsonListParser()
                val list = parser.parseList(data, PersonHolderBean::class.java)
                cb(list, "")
            } else cb(null, it.getErr())
        }
    }

    /**
     * Same contract again; its results are what toPostBean converts.
     */
    fun requestRShareChange(code: String, page: Int = 1, cb: (list: ArrayList<RShareBean>?, err: String) -> Unit): ScaleChangeModel {
        return push(ApiUrls.R_SHARE_CHANGE_URL, HashMap<String, String>().apply {
            put("fund_code", code)
            put("page", page.toString())
        }) {
            if (it.isSuc()) {
                val data = JsonManager.getInstance().optString2(it.getJson(), "data")
                val parser = JsonListParser()
                val list = parser.parseList(data, RShareBean::class.java)
                cb(list, "")
            } else cb(null, it.getErr())
        }
    }


    /**
     * Builds one point per bean, keeping input order, so an empty input gives an empty list.
     */
    fun toPostBean(srcData: ArrayList<RShareBean>): ArrayList<TLPostPoint> {
        val list = ArrayList<TLPostPoint>()
        srcData.forEach {
            // gM is converted to Double, and eND goes through DateFormatUtil.parseToDouble; qD is
            // passed as it stands.
            list.add(TLPostPoint(it.gM.toDouble(), DateFormatUtil.parseToDouble(it.eND), it.qD))
        }
        return list
    }
}
