/*
 * Sends fund-detail requests keyed by one fund code and turns each JSON reply into beans for a
 * caller callback. Each method builds a parameter map, passes it with a reply handler to the
 * inherited push, and casts the result of push to PublicDetailModel, which becomes the method's
 * return value through run. Handlers check isSuc first. On success they read one field from the
 * reply JSON and parse it. On failure they pass an empty list or null, together with the reply's
 * err text. The class holds no fields, so the requests share no state here.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.google.gson.Gson
import com.dalvalio.ui.extension.date2LongWithNoLine
import com.dalvalio.ui.extension.long2DateWithLine

class PublicDetailModel : BaseModel() {

    fun requestTradeRule(code: String, cb: (buyRule: PublicTradeRuleBean, insRule: PublicTradeRuleBean, sellRule: PublicTradeRuleBean) -> Unit) = run {
        val url = ApiUrls.tradeRuleUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code
        )
        // The reply is handled by a dedicated closure object rather than an inline lambda, and
        // that object is what supplies the callback's three rule beans.
        push(url, map, PublicDetailModelRequestTradeRuleClosure(cb)) as PublicDetailModel
    }

    /**
     * 请求累计收益率
     */
    fun requestRateList(code: String, page: Int?, page_size: Int?, cb: (complete: ArrayList<ChartDataBean>?, error: String) -> Unit) = run {
        val url = ApiUrls.rateListUrl
        val map = hashMapOf<String, String?>(
        ).apply {
            // The page and page_size keys are added only when a value is given. A null argument
            // leaves the key out of the map entirely instead of sending it as null.
            page?.let { this["page"] = it.toString() }
            page_size?.let { this["page_size"] = it.toString() }
            this["fund_code"] = code
        }
        // This is the only request besides the trade rules whose handler is a named closure class.
        // Its callback list is nullable, so callers must allow for null.
        push(url, map, PublicDetailModelRequestRateListClosure(cb)) as PublicDetailModel
    }

    /**
     * 请求 净值 走势以及累计收益
     */
    fun requestChartData(code: String, data: TLSwitchViewWithMoreBean, cb: (complete: ArrayList<ChartDataBean>, error: String) -> Unit) = run {
        val url = ApiUrls.chartDataUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code,
                "start_date" to data.startDate,
                "end_date" to data.endDate
        )
        push(url, map, {
            if (it.isSuc()) {
                val data = JsonManager
                        .getInstance()
                        .optString2(it.json, "records")

                // The top-level "records" field is parsed as an array. On failure this method
                // hands back an empty list instead of null, which matches its non-null callback
                // type.
                cb(JsonUtils.parseArray(data, ChartDataBean::class.java), "")
            } else {
                cb(arrayListOf(), it.err)
            }
        }) as PublicDetailModel
    }


    /**
     * 请求 净值 净值走势 和净值走势连个图表的顶部数据
     */
    fun requestLineChartFooter(code: String, data: TLSwitchViewWithMoreBean, cb: (complete: ArrayList<ChartDataOffsetBean>?, error: String) -> Unit) = run {
        val url = ApiUrls.lineChartFooterUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code,
                "start_date" to data.startDate,
                "end_date" to data.endDate
        )
        push(url, map, {
            if (it.isSuc()) {
                val data1 = JsonManager
                        .getInstance()
                        .optString2(it.json, "data")
                cb(JsonUtils.parseArray(data1, ChartDataOffsetBean::class.java), "")
            } else {
                // Unlike requestChartData, failure here passes null rather than an empty list, so
                // callers must handle both null and empty results.
                cb(null, it.err)
            }
        }) as PublicDetailModel
    }

    /**
     * 基本信息
     */
    fun requestInfo(code: String, cb: (info: PublicDetailInfoBean?, error: String) -> Unit) = run {
        val url = ApiUrls.infoUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code
        )
        push(url, map, {
            if (it.isSuc()) {
                val data = JsonManager
                        .getInstance()
                        .optString2(it.json, "data")
                // The "data" field is a single object, so it is parsed with a new Gson instance
                // rather than JsonUtils.parseArray.
                val b = Gson().fromJson(data, PublicDetailInfoBean::class.java)
                cb(b, "")
            } else {
                cb(null, it.err)
            }
        }) as PublicDetailModel
    }

    /**
     * chart 左下角数据
     */
    fun requestChartLeft(code: String, data: TLSwitchViewWithMoreBean, cb: (complete: ArrayList<ChartDataBeanLeft>?, error: String) ->
    Unit) = run {
        // Only this chart request round-trips its dates through date2LongWithNoLine and then
        // long2DateWithLine before sending. The endpoint therefore receives whatever form that
        // pair produces, not the raw bean strings.
        val asStart = data.startDate.date2LongWithNoLine().long2DateWithLine()
        val asEnd = data.endDate.date2LongWithNoLine().long2DateWithLine()

        val url = ApiUrls.chartLeftUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code,
                "start_date" to asStart,
                "end_date" to asEnd
        )

        push(url, map, {
            if (it.isSuc()) {
                val data1 = JsonManager
                        .getInstance()
                        .optString2(it.json, "data")
                cb(JsonUtils.parseArray(data1, ChartDataBeanLeft::class.java), "")
            } else {
                // On failure the callback gets an empty list even though its type allows null.
                cb(arrayListOf(), it.err)
            }
        }) as PublicDetailModel

    }


    /**
     * 请求日期可选范围
     */
    fun requestChartCycle(code: String, cb: (complete: ArrayList<ChartDateBean>, error: String) -> Unit) = run {
        val url = ApiUrls.chartCycleUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code
        )
        push(url, map, {
            if (it.isSuc()) {
                // The records sit nested under data.records here, whereas requestChartData reads
                // "records" at the top level.
                val records = JsonManager
                        .getInstance()
                        .optNestedString(it.json, arrayOf("data", "records"))

                cb(JsonUtils.parseArray(records, ChartDateBean::class.java), "")
            } else {
                cb(arrayListOf(), it.err)
            }
        }) as PublicDetailModel
    }


    /**
     * 请求广告 banner
     */
    fun requestAd(code: String, cb: (complete: ADInfo?, error: String) -> Unit) = run {
        val url = ApiUrls.adUrl
        val map = hashMapOf<String, String?>(
                "fund_code" to code
        )
        push(url, map, {
            if (it.isSuc()) {
                // The ad_banner object is pulled out as a JSON string, and img_url and link_url
                // are then read from that string. On success the callback always receives a
                // non-null ADInfo; only failure gives null.
                val adJson = JsonManager
                        .getInstance()
                        .optNestedString(it.json, arrayOf("data", "ad_banner"))
                val imageUrl = JsonManager
                        .getInstance()
                        .optString2(adJson, "img_url")
                val linkUrl = JsonManager
                        .getInstance()
                        .optString2(adJson, "link_url")
                val adInfo = ADInfo().apply {
                    this.imageURL = imageUrl
                    this.webURL = linkUrl
                }

                cb(adInfo, "")
            } else {
                cb(null, it.err)
            }
        }) as PublicDetailModel
    }
}
