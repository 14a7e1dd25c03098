/*
 * Fetches a fund's sale data using the fund_code form field through the inherited push, and parses
 * the response's data object into one PublicSaleBean.
 */
package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.LogUtils

class PublicSaleListModel:BaseModel() {
    fun requestList(code:String, cb:(PublicSaleBean?, String) -> Unit):PublicSaleListModel{
        val url = ApiUrls.URL_SALE_LIST
        val map = HashMap<String, String>()
        map.put("fund_code",code)
        return push(url,map){
            if (it.isSuc()) {
                val data=JsonManager.getInstance().optString2(it.json,"data")
                val list = JsonListParser()
                val obj = list.fromJson(data, PublicSaleBean::class.java)
                LogUtils.d(tag, "list=${obj}")
                cb(obj,"")
            }else{
                // On failure the bean is null and the second argument carries the response's err
                // text, while success passes an empty string.
                cb(null,it.err)
            }
        } as PublicSaleListModel
    }
}
