/*
 * Supplies the private home screen's ad list and hot fund list, either from JSON stored in
 * UserInfoModel (fetch methods) or from the network (request methods). A successful request stores
 * the raw response under the same key its fetch counterpart reads, so a later fetch replays the
 * last good response. Each method returns this, so fetching cached data and then requesting fresh
 * data can be chained.
 */
package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.UserInfoModel
import com.pelranor.tianlang.mvvm.model.pub.FundInvestmentCollegeModel
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import org.json.JSONArray

class HomePrivateModel:BaseModel(){
    // Delivers the cached ad list, if any was stored
    fun fetchAd(cb:(ArrayList<ADInfo>)->Unit): HomePrivateModel {
        val cache = UserInfoModel.fetchUserInfo().getString(UserInfo.Type.homePrivateAdvertJson)
        LogUtils.d(tag, "cache ad=$cache")
        // An empty string means nothing is cached; the callback is then skipped rather than given
        // an empty list.
        if (cache.isNotEmpty()) {
            cb.invoke(FundInvestmentCollegeModel().parseAd(cache))
        }
        return this
    }

    // Delivers the cached hot fund list, if any was stored
    fun fetchHotFund(cb:(ArrayList<HomePrivateBean>)->Unit): HomePrivateModel {
        val cache = UserInfoModel.fetchUserInfo().getString(UserInfo.Type.homePrivateFundJson)
        if (cache.isNotEmpty()) {
            cb.invoke(parseHot(cache))
        }
        return this
    }

    /**
     * Reads the response's data field as a JSON array and maps each element to a HomePrivateBean;
     * optString yields an empty string for any missing key, and an empty array yields an empty
     * list.
     */
    fun parseHot(it: String): ArrayList<HomePrivateBean> {
        val mList = ArrayList<HomePrivateBean>()
        val s2 = JsonManager.getInstance().optString2(it, "data")
        val ja = JSONArray(s2)
        val size = ja.length()
        for (x in 0 until size) {
            val jo = ja.optJSONObject(x)
            val id = jo.optString("id")
            val fundCode = jo.optString("fund_code")
            val fundName = jo.optString("fund_name")
            val disOpenDate = jo.optString("dis_open_date")
            val canPurchase = jo.optString("can_purchase")
            val canRedeem = jo.optString("can_redeem")
            val purchaseAmount = jo.optString("purchase_amount")
            val foundTime = jo.optString("found_time")
            val riskLevel = jo.optString("risk_level")
            val manager = jo.optString("manager")
            val seriesName = jo.optString("series_name")
            mList.add(HomePrivateBean(id, fundCode, fundName,disOpenDate,canPurchase, canRedeem,purchaseAmount, foundTime, riskLevel, manager, seriesName))
        }
        return mList
    }

    fun requestAd(cb:(ArrayList<ADInfo>)->Unit): HomePrivateModel {
        return push(ApiUrls.HOME_PRIVATE_AD_URL, cb = {
            if (it.isSuc) {
                val list = FundInvestmentCollegeModel().parseAd(it.json)
                UserInfoModel.fetchUserInfo().putString2(UserInfo.Type.homePrivateAdvertJson,it.json)
                cb.invoke(list)
            }
        })
    }

    fun requestHot(cb:(ArrayList<HomePrivateBean>)->Unit): HomePrivateModel {
        return push(ApiUrls.HOME_PRIVATE_HOT_URL, cb = {
            if (it.isSuc) {
                val list = parseHot(it.json)
                // The cache is written only after parseHot returns, so a body whose data field is
                // not a JSON array throws in JSONArray and leaves the previous cache in place.
                UserInfoModel.fetchUserInfo().putString2(UserInfo.Type.homePrivateFundJson,it.json)
                cb.invoke(list)
            }
        })
    }
}
