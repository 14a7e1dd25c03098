/*
 * Fetches fund-ranking data from server endpoints and turns the JSON replies into lists of filter
 * options, ranked fund rows and fund type names. Each request method hands its URL (plus query
 * parameters for the list) to the inherited push call. The reply arrives in a lambda that checks
 * isSuc before parsing the "data" payload. requestList joins its multi-value filters with
 * arr2String and leaves row parsing to parseForFundRank. requestScreen builds four option lists
 * and passes them to its callback with an error text. Every request method returns the
 * FundRankModel that push gives back, so calls can be chained.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls

import java.util.ArrayList

import org.json.JSONArray

class FundRankModel : BaseModel() {
    //筛选（基金排行）
    fun requestScreen(cb: (ArrayList<FundRankFM>, ArrayList<FundRankFC>, ArrayList<FundRankLR>,ArrayList<FundRankSelType>,String?) -> Unit): FundRankModel = push(ApiUrls.FUND_RANK_SCREEN) {
        // The lists are created before the success check so the failure branch can still pass
        // empty, non-null lists.
        val fм = ArrayList<FundRankFM>()
        val fс = ArrayList<FundRankFC>()
        val rl = ArrayList<FundRankLR>()
        val sel_type = ArrayList<FundRankSelType>()
        if (it.isSuc) {
            val data = JsonManager.getInstance().optString2(it.json,"data")
            val fmJsonStr = JsonManager.getInstance().optString2(data,"fm")
            // JSONArray throws if the field text is not a JSON array, so each of the four sections
            // must be present in data.
            val fmJsonArray = JSONArray(fmJsonStr)
            (0 until fmJsonArray.length()).forEach {
                val fmObj = fmJsonArray.optJSONObject(it)
                val fm_c = fmObj.optString("fm_c")
                val fm_c_desc = fmObj.optString("fm_c_desc")
                val fc_c = fmObj.optString("fc_c")
                fм.add(FundRankFM(fm_c,fm_c_desc,fc_c))
            }
            val fcJsonStr = JsonManager.getInstance().optString2(data,"fc")
            val fcJsonArray = JSONArray(fcJsonStr)
            (0 until fcJsonArray.length()).forEach {
                val fcObj = fcJsonArray.optJSONObject(it)
                val fc_c = fcObj.optString("fc_c")
                val fc_c_desc = fcObj.optString("fc_c_desc")
                fс.add(FundRankFC(fc_c,fc_c_desc))
            }
            // sel_type entries are read before rl even though the callback takes rl first. The
            // local rl below shadows the outer list and holds only the integer code.
            val rlJsonStr = JsonManager.getInstance().optString2(data,"sel_type")
            val rlJsonArray = JSONArray(rlJsonStr)
            (0 until rlJsonArray.length()).forEach {
                val rlObj = rlJsonArray.optJSONObject(it)
                val rl = rlObj.optInt("sel_type")
                val rl_desc = rlObj.optString("sel_type_desc")
                sel_type.add(FundRankSelType(rl,rl_desc))
            }
            val rlJsonStr1 = JsonManager.getInstance().optString2(data,"rl")
            val rlJsonArray1 = JSONArray(rlJsonStr1)
            (0 until rlJsonArray1.length()).forEach {
                val rlObj = rlJsonArray1.optJSONObject(it)
                val rlCode = rlObj.optInt("rl")
                val rl_desc = rlObj.optString("rl_desc")
                rl.add(FundRankLR(rlCode,rl_desc))
            }
            cb(fм, fс,rl,sel_type,null)
        } else {
            cb(fм, fс,rl,sel_type,it.err)
        }
    }

    //列表（基金排行）
    fun requestList(page: Int, fc_c: ArrayList<String>, rl: ArrayList<String>, sel_type: ArrayList<String>, fm_c: ArrayList<String>, order: ArrayList<String>, dx_ft: String, cb: (ArrayList<FundRankBean>?) -> Unit): FundRankModel = push(ApiUrls.FUND_RANK_LIST, hashMapOf(
            "page" to page.toString(),
            "fc_c" to arr2String(fc_c,","),
            "rl" to arr2String(rl,","),
            "sel_type" to arr2String(sel_type,","),
            "fm_c" to arr2String(fm_c,","),
            "order" to arr2String(order,","),
            "dx_ft" to dx_ft
    )) {
        if (it.isSuc) {
            // On success the rows come from parseForFundRank. On failure the callback gets null
            // rather than an empty list, so callers can tell the two cases apart.
            cb(parseForFundRank(it.json))
        } else {
            cb(null)
        }
    }

    /**
     * 请求基金类型列表
     * */
    fun requestFundTypes(cb: (Array<String>?,String?) -> Unit) : FundRankModel = push(ApiUrls.FUND_TYPES){
        if (it.isSuc) {
            val jsonStr = JsonManager.getInstance().optString2(it.json, "data")
            // Each element, whatever its JSON type, is turned into text with toString, so a number
            // arrives as its digits.
            val arr = JSONArray(jsonStr)
            val list = ArrayList<String>()
            (0 until arr.length()).forEach {
                list.add(arr.opt(it).toString())
            }
            // On success the error argument is whatever it.err holds, not a fixed null.
            cb(list.toTypedArray(),it.err)
        } else {
            cb(null,it.err)
        }
    }

    /**
     * Reads every object of the "data" array into a FundRankBean. Fields missing from an object
     * come back from optString as empty strings.
     */
    fun parseForFundRank(json: String): ArrayList<FundRankBean> {
        val list = ArrayList<FundRankBean>()
        val dataStr = JsonManager.getInstance().optString2(json, "data")
        val dataArray = JSONArray(dataStr)
        (0 until dataArray.length()).forEach {
            val jObj = dataArray.optJSONObject(it)
            val fund_code  = jObj.optString("fund_code")
            val rl_desc  = jObj.optString("rl_desc")
            val rl  = jObj.optString("rl")
            val keep_n  = jObj.optString("keep_n")
            val keep_y  = jObj.optString("keep_y")
            val keep_count  = jObj.optString("keep_count")
            val dx_keep  = jObj.optString("dx_keep")
            val md  = jObj.optString("md")
            val sharp  = jObj.optString("sharp")
            val sin_rate  = jObj.optString("sin_rate")
            val ty_rate  = jObj.optString("ty_rate")
            val y_rate  = jObj.optString("y_rate")
            val m6_rate  = jObj.optString("m6_rate")
            val m3_rate  = jObj.optString("m3_rate")
            val m_rate  = jObj.optString("m_rate")
            val w_rate  = jObj.optString("w_rate")
            val d_rate  = jObj.optString("d_rate")
            val nv_date  = jObj.optString("nv_date")
            val nv_fq  = jObj.optString("nv_fq")
            val nv_lj  = jObj.optString("nv_lj")
            val nv  = jObj.optString("nv")
            val fm  = jObj.optString("fm")
            val fc_c  = jObj.optString("fc_c")
            val fc  = jObj.optString("fc")
            val e_date  = jObj.optString("e_date")
            val dx_ft  = jObj.optString("dx_ft")
            val fund_name  = jObj.optString("fund_name")
            val fc_abbr  = jObj.optString("fc_abbr")
            val secu_code  = jObj.optString("secu_code")
            val is_inner  = jObj.optString("is_inner")
            val sel_type  = jObj.optString("sel_type")
            val is_sel  = jObj.optString("is_sel")
            val sel_type_desc  = jObj.optString("sel_type_desc")
            val buy_btn_desc  = jObj.optString("buy_btn_desc")
            val fm_c_arr = ArrayList<String>()
            val fm_c_str  = jObj.optString("fm_c")
            // fm_c holds a JSON array, so its text is parsed again. A missing fm_c yields an empty
            // string, which JSONArray rejects with an exception.
            val fm_c_strArr = JSONArray(fm_c_str)
            (0 until fm_c_strArr.length()).forEach {
                fm_c_arr.add(fm_c_strArr.optString(it))
            }
            val is_cur  = jObj.optString("is_cur")
            // Only the exact text "1" marks a fund as optional; any other value, or a missing key,
            // gives false.
            val optional  = jObj.optString("optional") == "1"
            // The list is flattened with ArrayList.toString, so ["a","b"] becomes "[a, b]", which
            // is not JSON.
            val fm_c1  = fm_c_arr.toString()
            // trans_url is always empty for rows built here.
            val trans_url  = ""
            list.add(FundRankBean(fund_code,rl,rl_desc,keep_n,keep_y,keep_count,dx_keep,md,sharp,sin_rate,ty_rate,y_rate,m6_rate,m3_rate,m_rate,w_rate,d_rate,nv_date,nv_fq,nv_lj,nv,fm,fc_c,fc,e_date,dx_ft,fund_name,fc_abbr,secu_code,is_inner,sel_type,is_sel,fm_c1,is_cur,optional,trans_url,sel_type_desc,buy_btn_desc))

        }
        return list
    }

    /**
     * Joins the items with tag: ["a","b","c"] with "," gives "a,b,c", and an empty list gives "".
     * tag is only added once ret is non-empty, so a leading empty item is dropped: ["","b"] gives
     * "b".
     */
    private fun arr2String(data: ArrayList<String>, tag: String) : String  {
        var ret = ""
        data.forEach {
            if (ret.isNotEmpty()){
                ret += tag
            }
            ret += it
        }
        return ret
    }
}
