/*
 * Loads three fund report tables: asset-debt, main indicators and profit allotment. Each method
 * sends the fund code and a date, which is blank by default, to its endpoint. On success it reads
 * the response's "data" object, which holds a "date_arr" list and a nested "data" object with a
 * further "data" inside. The date entries become plain strings and the innermost object is parsed
 * into the method's bean. Both go to the callback with an empty message. On failure both are null
 * and the error text is passed.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.LogUtils

//基金报告model
//资产负债
class FinanceReportModel : BaseModel() {

    /**
     * A blank date is still put in the request map under "date" rather than left out.
     */
    fun requestAssetDebt(code: String, date: String = "", cb: (ArrayList<String>?, FinanceDebtBean?, String) -> Unit) = push(ApiUrls.ASSET_DEBT_URL, hashMapOf("fund_code" to code, "date" to date)) { response ->
        if (response.isSuc) {

            val data = JsonManager.getInstance().optString2(response.json, "data")
            //date_arr
            val date_arr = JsonManager.getInstance().optString2(data, "date_arr")
            val parser = JsonListParser()
            // Each date_arr entry is parsed as AssetConfigDateBean, and only its date field is
            // kept.
            val date_list = parser.parseList(date_arr, AssetConfigDateBean::class.java)
            // This list is created even when no dates are parsed, so a null first argument signals
            // failure.
            val rs_date = ArrayList<String>()
            date_list.forEach {
                rs_date.add(it.date)
            }

            //data
            val data_data = JsonManager.getInstance().optString2(data, "data")
            // The table sits at data.data.data of the whole response, hence a second lookup with
            // the same key.
            val data_data2 = JsonManager.getInstance().optString2(data_data, "data")
            val parser_data = JsonListParser()
            // The result is a single object, not a list, unlike the dates.
            val rs_data = parser_data.parseObject(data_data2, FinanceDebtBean::class.java)


            LogUtils.d(tag, "rs_data=${rs_data}\n\nrs_date=${rs_date}")
            // The dates and the table are passed together in one callback.
            cb.invoke(rs_date, rs_data, "")
        } else {
            // Both results are null only here, and the error comes from the response.
            cb.invoke(null, null, response.err)
        }
    }

    /**
     * 主要指标
     */
    fun requestIndicatorData(code: String, date: String = "", cb: (ArrayList<String>?, FinanceIndicatorBean?, String) -> Unit) = push(ApiUrls.INDICATOR_URL, hashMapOf("fund_code" to code, "date" to date)) { response ->
        if (response.isSuc) {
            val data = JsonManager.getInstance().optString2(response.json, "data")
            //date_arr
            val date_arr = JsonManager.getInstance().optString2(data, "date_arr")
            val parser = JsonListParser()
            val date_list = parser.parseList(date_arr, AssetConfigDateBean::class.java)
            val rs_date = ArrayList<String>()
            date_list.forEach {
                rs_date.add(it.date)
            }

            //data
            val data_data = JsonManager.getInstance().optString2(data, "data")
            val data_data2 = JsonManager.getInstance().optString2(data_data, "data")
            val parser_data = JsonListParser()
            // Same path as requestAssetDebt; only the endpoint and bean class differ.
            val rs_data = parser_data.parseObject(data_data2, FinanceIndicatorBean::class.java)

            cb.invoke(rs_date, rs_data, "")
        } else {
            cb.invoke(null, null, response.err)
        }
    }







    /**
     * 收益分配表
     */
    fun requestProfitAllotData(code: String, date: String = "", cb: (ArrayList<String>?, FinanceProfitBean?, String) -> Unit) = push(ApiUrls.PROFIT_ALLOT_URL, hashMapOf("fund_code" to code, "date" to date)) { response ->
        if (response.isSuc) {

            val data = JsonManager.getInstance().optString2(response.json, "data")
            //date_arr
            val date_arr = JsonManager.getInstance().optString2(data, "date_arr")
            val parser = JsonListParser()
            val date_list = parser.parseList(date_arr, AssetConfigDateBean::class.java)
            val rs_date = ArrayList<String>()
            date_list.forEach {
                rs_date.add(it.date)
            }

            //data
            val data_data = JsonManager.getInstance().optString2(data, "data")
            val data_data2 = JsonManager.getInstance().optString2(data_data, "data")
            val parser_data = JsonListParser()
            // Same path again, parsing into FinanceProfitBean.
            val rs_data = parser_data.parseObject(data_data2, FinanceProfitBean::class.java)

            cb.invoke(rs_date, rs_data, "")
        } else {
            cb.invoke(null, null, response.err)
        }
    }
}
