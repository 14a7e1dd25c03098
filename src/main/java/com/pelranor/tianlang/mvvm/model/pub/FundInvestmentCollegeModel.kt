/*
 * Loads three blocks for the fixed-investment college screen: the ad banner, the popularity
 * ranking and the selected products. Each request method sends its URL through BaseModel.push with
 * no parameters, reads the "data" field of a successful reply, parses it and passes the result to
 * its callback. Each method returns this model for chaining. The three calls share no state and
 * may be issued in any order, and parseAd is public, so it can also be used on its own.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import org.json.JSONArray

/**
 * desription 定投商学院展示
 */
class FundInvestmentCollegeModel : BaseModel() {

    /**
     * 解析广告栏
     */
    fun parseAd(json: String): ArrayList<ADInfo> {
        val adList = ArrayList<ADInfo>()

        val data = JsonManager.getInstance().optString2(json, "data")
        // Building the JSONArray throws JSONException when data is not JSON array text.
        val jsonArray = JSONArray(data)
        val len = jsonArray.length()
        (0 until len).forEach {
            val jsonObject = jsonArray.optJSONObject(it)
            val imgUrl = jsonObject.optString("img_url")
            val linkUrl = jsonObject.optString("link_url")

            val adInfo = ADInfo()
            // Title is left blank; only the image and link URLs come from each entry, kept in
            // array order.
            adInfo.title = ""
            adInfo.webURL = linkUrl
            adInfo.imageURL = imgUrl
            adList.add(adInfo)
        }
        return adList

    }


    /**
     * 广告
     */
    fun requestAD(cb: (adList: ArrayList<ADInfo>, err: String) -> Unit): FundInvestmentCollegeModel {
        val url = ApiUrls.AD_URL
        return push(url) {
            if (it.isSuc) {
                val adList = parseAd(it.json)
                // The response's error string is passed along even on success.
                cb(adList, it.err)
            } else {
                cb(ArrayList(), it.err)
            }
        }
    }


    /**
     * 定投人气榜
     */
    fun requestFundInvestRank(cb: (mFundInvestRank: ArrayList<FundInvestRankBean>) -> Unit): FundInvestmentCollegeModel {
        val url = ApiUrls.FUND_INVEST_RANK_URL
        return push(url) {
            if (it.isSuc) {
                LogUtils.d(tag, "定投人气榜：$it")
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val mFundInvestRank = JsonUtils.parseArray(data, FundInvestRankBean::class.java)

                cb(mFundInvestRank)
            } else {
                // A failed ranking request yields an empty list, so the callback cannot tell
                // failure from an empty ranking.
                cb(ArrayList())
            }
        }
    }


    /**
     * 精选定投
     */
    fun requestSelectedProducts(cb: (mSelectedProducts: ArrayList<SelectedProductsBean>?, err: String) -> Unit): FundInvestmentCollegeModel {
        val url = ApiUrls.SELECTED_PRODUCTS_URL
        return push(url) {
            if (it.isSuc) {
                LogUtils.d(tag, "精选定投Home：$it")
                val data = JsonManager.getInstance().optString2(it.json, "data")
                // Selected products go through JsonListParser, not JsonUtils.parseArray as the
                // ranking does.
                val parser = JsonListParser()
                val mSelectedProducts = parser.parseList(data, SelectedProductsBean::class.java)

                cb(mSelectedProducts, "")
            } else {
                // Unlike the ranking, failure here yields null plus the server's error text.
                cb(null, it.err)
            }
        }
    }
}
