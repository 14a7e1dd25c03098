/*
 * Fetches a fund's asset allocation for one date from four endpoints, each called with fund_code
 * and date, and turns the JSON replies into lists for the caller. Each request method hands its
 * URL and params to push from BaseModel, parses the reply inside push's callback, and reports
 * through its own callback. On success it passes the data with an empty error; otherwise it passes
 * nulls with the server error. The stock, bond and holder replies take their list from three
 * "data" levels down and format ratioInNV with toPercent.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.dalvalio.ui.extension.toPercent

class AssetConfigModel : BaseModel() {

    /**
     * 获取基金资产饼图数据
     * @param code String
     * @param date String
     */
    fun requestCakeData(code: String, date: String = "", cb: (dates: ArrayList<String>?, dataes: ArrayList<AssetConfigBean>?, err: String, title: String, desc: String) -> Unit):
            AssetConfigModel {
        val url = ApiUrls.CAKE_DATA
        // When date is left at its default, the key is still sent, with an empty value.
        val params = hashMapOf(
            "fund_code" to code, "date" to date
        )
        // The value returned by push is cast back so each method returns this model.
        return push(url, params) {
            if (it.isSuc) {
                val datas = JsonManager.getInstance().optString2(it.json, "data")
                // date_arr is read from inside the outer data object.
                val dateStrs = JsonManager.getInstance().optString2(datas, "date_arr")
                // why_title and why_desc are read from the top level of the reply, beside data
                // rather than inside it.
                val why_title = JsonManager.getInstance().optString2(it.json, "why_title")
                val why_desc = JsonManager.getInstance().optString2(it.json, "why_desc")
                // the records sit two "data" levels below the outer "data" object
                val dataStrs = JsonManager.getInstance().optString2(datas, "data")
                val recodeStrs = JsonManager.getInstance().optString2(dataStrs, "data")
                // Only the date field of each parsed entry is kept, in the order the server sent
                // them.
                val rootList = JsonListParser().parseList(dateStrs, AssetConfigDateBean::class.java)
                val dates = ArrayList<String>()
                rootList.forEach {
                    dates.add(it.date)
                }
                val listRecode = JsonListParser().parseList(recodeStrs, AssetConfigBean::class.java)
                // An empty record list is reported as null, but the date list is passed even when
                // it is empty.
                cb(dates, if (listRecode.isNotEmpty()) listRecode else null, "", why_title, why_desc)
            } else {
                // On failure the title and description are given as empty strings.
                cb(null, null, it.err, "", "")
            }
        } as AssetConfigModel
    }

    /**
     * 十大重仓股
     * @param code String
     * @param date String
     * @param cb Function2<ArrayList<AssetConfigItemHolderBean>?, String, Unit>
     */
    fun requestHolderStock(code: String, date: String, cb: (dataes: ArrayList<AssetConfigItemHolderBean>?, err: String) -> Unit):
            AssetConfigModel {
        val url = ApiUrls.HOLDER_STOCK
        val params = hashMapOf(
            "fund_code" to code, "date" to date
        )
        return push(url, params) {
            if (it.isSuc) {
                // optNestedString follows data, data, data in a single call, the same path
                // requestCakeData walks step by step.
                val dataJsons = JsonManager.getInstance().optNestedString(it.json, arrayOf("data", "data", "data"))
                val recodeStrs = JsonListParser().parseList(dataJsons, AssetConfigHolderBean::class.java)
                val listRecode = ArrayList<AssetConfigItemHolderBean>()
                recodeStrs.forEach {
                    // Each holder row keeps its short name, shareholding and market value, and its
                    // net value ratio is converted with toPercent.
                    listRecode.add(AssetConfigItemHolderBean(it.secuAbbr,it.sharesHolding,it.marketValue, it.ratioInNV.toPercent()))
                }
                // An empty list is passed as it is, not as null, unlike the records in
                // requestCakeData.
                cb(listRecode, "")
            } else {
                cb(null, it.err)
            }
        } as AssetConfigModel
    }

    /**
     * 股票明细
     * @param code String
     * @param date String
     * @param cb Function2<ArrayList<AssetConfigItemBean>?, String, Unit>
     */
    fun requestStockData(code: String, date: String, cb: (dataes: ArrayList<AssetConfigItemBean>?, err: String) -> Unit):
            AssetConfigModel {
        val url = ApiUrls.STOCK_DATA
        val params = hashMapOf(
            "fund_code" to code, "date" to date
        )
        return push(url, params) {
            if (it.isSuc) {
                val dataJsons = JsonManager.getInstance().optNestedString(it.json, arrayOf("data", "data", "data"))
                val recodeStrs = JsonListParser().parseList(dataJsons, AssetConfigStockBean::class.java)
                val listRecode = ArrayList<AssetConfigItemBean>()
                recodeStrs.forEach {
                    // Each stock row is labelled by its industry name together with its percent
                    // ratio.
                    listRecode.add(AssetConfigItemBean(it.industryName, it.ratioInNV.toPercent()))
                }
                cb(listRecode, "")
            } else {
                cb(null, it.err)
            }
        } as AssetConfigModel
    }

    /**
     * 债券明细
     * @param code String
     * @param date String
     * @param cb Function2<ArrayList<AssetConfigItemBean>?, String, Unit>
     */
    fun requestBondData(code: String, date: String, cb: (dataes: ArrayList<AssetConfigItemBean>?, err: String) -> Unit):
            AssetConfigModel {
        val url = ApiUrls.BOND_DATA
        val params = hashMapOf(
            "fund_code" to code, "date" to date
        )
        return push(url, params) {
            if (it.isSuc) {
                val dataJsons = JsonManager.getInstance().optNestedString(it.json, arrayOf("data", "data", "data"))
                val recodeStrs = JsonListParser().parseList(dataJsons, AssetConfigBondBean::class.java)
                val listRecode = ArrayList<AssetConfigItemBean>()
                recodeStrs.forEach {
                    // Bond rows use bondType as their label, in the same item type as the stock
                    // rows.
                    listRecode.add(AssetConfigItemBean(it.bondType, it.ratioInNV.toPercent()))
                }
                cb(listRecode, "")
            } else {
                cb(null, it.err)
            }
        } as AssetConfigModel
    }
}
