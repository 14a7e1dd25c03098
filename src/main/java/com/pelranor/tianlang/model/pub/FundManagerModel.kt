/*
 * Loads fund manager data over HTTP and hands results to caller callbacks. The list request posts
 * the page number with a fixed page size, extracts the "data" field and turns it into
 * FundManagerBean objects through parseManager. The ad request reuses FundInvestmentCollegeModel's
 * ad parser.
 */
package com.pelranor.tianlang.model.pub

import com.pelranor.tianlang.activity.new_home.pub.FundManagerBean
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.HttpModel
import com.pelranor.tianlang.mvvm.model.pub.FundInvestmentCollegeModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import org.json.JSONArray

class FundManagerModel {

    private val tag = "FundManagerModel"

    /**
     * Calls cb with the parsed list on success and with null on failure, so callers can tell an
     * error from an empty page.
     */
    fun requestFundManagerList(page: Int, cb: (ArrayList<FundManagerBean>?) -> Unit) {
        val url = ApiUrls.FUND_MANAGER_LIST
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        // Fixed at 10 items per page; page is sent as given.
        params["page_size"] = "10"
        HttpModel.post(url, params, true)
            .onSuccess {
                LogUtils.d(tag, "suc:$it")
                val data = JsonManager.getInstance().optString2(it, "data")
                val list = parseManager(data)
                cb(list)
            }
            .onFailure {
                LogUtils.d(tag, "fail:${it?.message}")
                cb(null)
            }
    }

    /**
     * 基金经理：广告
     */
    fun requestFundManagerAd(cb: (ArrayList<ADInfo>) -> Unit) {
        val url = ApiUrls.FUND_MANAGER_AD
        // Posts with no parameters.
        HttpModel.post(url, null, printLog = false)
            .onSuccess {
                LogUtils.d(tag, "suc ad:$it")
                val list = FundInvestmentCollegeModel().parseAd(it)
                cb(list)
            }
            .onFailure {
                // Only logs here; cb is not called when this request fails.
                LogUtils.d(tag, "fail ad:${it?.message}")
            }
    }

    /**
     * An empty value gives an empty list; text that is not a JSON array makes JSONArray throw.
     * Missing keys become "" through optString.
     */
    private fun parseManager(value: String): ArrayList<FundManagerBean> {
        val list = ArrayList<FundManagerBean>()
        if (!StringUtils2.isNotEmpty(value)) return list
        val jsonArray = JSONArray(value)
        val size = jsonArray.length()
        for (i in 0 until size) {
            val jsonObj = jsonArray.optJSONObject(i)
            val personalCode = jsonObj.optString("PersonalCode")
            val name = jsonObj.optString("name")
            val iconUrl = jsonObj.optString("avatar_url")
            val company = jsonObj.optString("company")
            val title = jsonObj.optString("title")
            val securityCode = jsonObj.optString("SecurityCode")
            val secuCode = jsonObj.optString("secu_code")
            val ChiNameAbbr = jsonObj.optString("ChiNameAbbr")
            val AccessionDate = jsonObj.optString("AccessionDate")
            val ManagementTime = jsonObj.optString("ManagementTime")
            val Performance = jsonObj.optString("Performance")
            val ManagementDate = jsonObj.optString("ManagementDate")
            val net_value = ArrayList<String>()
            // optString returns an array's JSON text, which is parsed again below.
            val netValue = jsonObj.optString("net_value")
            if (StringUtils2.isNotEmpty(netValue)) {
                val netValueArray = JSONArray(netValue)
                val jsonSize = netValueArray.length()
                for (j in 0 until jsonSize) {
                    // Each entry is stored as text, e.g. the number 1.23 becomes "1.23".
                    net_value.add(netValueArray.opt(j).toString())
                }
            }
            // The argument order must match FundManagerBean's constructor, with ManagementDate
            // after the net value list.
            list.add(
                FundManagerBean(personalCode, name, iconUrl, company, title, securityCode, secuCode,
                    ChiNameAbbr, AccessionDate, ManagementTime, Performance, net_value, ManagementDate)
            )
        }
        return list
    }

}
