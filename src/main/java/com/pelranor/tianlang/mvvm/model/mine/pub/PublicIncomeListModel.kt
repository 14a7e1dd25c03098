/*
 * Fetches a fund's income data from two endpoints, both keyed by a fund_code form field and sent
 * through the inherited push. On success the response JSON is unwrapped and parsed with
 * JsonListParser. On failure the callback gets the response's err text, while success always
 * passes an empty string.
 */
package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.mvvm.model.pub.PublicCumulativeIncomeModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.LogUtils

class PublicIncomeListModel: BaseModel(){
    fun requestAllIncomeDetail(code:String,cb:(PublicCumulativeIncomeModel.ComeInfo?, String) -> Unit):PublicIncomeListModel{
        val url = ApiUrls.URL_ALL_INCOME_DETAIL
        val map = HashMap<String, String>()
        map.put("fund_code",code)
        // The result of push is cast back, so the method returns this concrete model type.
        return push(url,map){

            if (it.isSuc()) {
                LogUtils.d(tag, "json=${it?.json}")
                val jsonData=JsonManager.getInstance().optNestedString(it.json,arrayOf("data"))
                // The object sits two levels deep, under data and then comeInfo, so each level is
                // extracted in turn.
                val jsoncome=JsonManager.getInstance().optNestedString(jsonData,arrayOf("comeInfo"))
                val list = JsonListParser()
                val obj = list.fromJson(jsoncome, PublicCumulativeIncomeModel.ComeInfo::class.java)
                cb(obj,"")
            }else{
                cb(null,it.err)
            }
        } as PublicIncomeListModel
    }

    fun requestList(code:String, cb:(ArrayList<PublicIncomeBean>, String) -> Unit):PublicIncomeListModel{
        val url = ApiUrls.URL_INCOME_LIST
        val map = HashMap<String, String>()
        map.put("fund_code",code)
        return push(url,map){

            if (it.isSuc()) {
                LogUtils.d(tag, "json=${it?.json}")
                val json=JsonManager.getInstance().optNestedString(it.json,arrayOf("data"))
                val list = JsonListParser()
                val obj = list.fromJsonList(json, PublicIncomeBean::class.java)
                cb(obj,"")
            }else{
                // Failure passes an empty list rather than null, so callers can iterate without a
                // null check.
                cb(ArrayList(),it.err)
            }
        } as PublicIncomeListModel
    }
}
