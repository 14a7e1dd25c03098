/*
 * Fetches a fund's holding changes for a reporting date: requestRShareHolderChange sends the fund
 * code and the date, which defaults to an empty string, through BaseModel.push. On success the
 * callback gets the available dates plus the buy and sell lists. On failure it gets null for all
 * three, beside the error text.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import java.util.HashMap

class HolderStockModel:BaseModel() {

    fun requestRShareHolderChange(code:String, date:String = "", cb:(dates:ArrayList<String>?, buy:ArrayList<HolderStockBean>?, sell:ArrayList<HolderStockBean>?, err:String)->Unit): HolderStockModel {
        val url = ApiUrls.HOLDER_STOCK_CHANGE_URL
        val map = HashMap<String,String>()
        map["fund_code"] = code
        map["date"] = date
        return push(url,map){
            if (it.isSuc()){
                val data = JsonManager.getInstance().optString2(it.json,"data")
                // The reply nests twice: data.date_arr holds the date list, while the buy and sell
                // arrays sit deeper, at data.data.data.
                val dateArr = JsonManager.getInstance().optString2(data,"date_arr")
                val data2 = JsonManager.getInstance().optString2(data,"data")
                val data3 = JsonManager.getInstance().optString2(data2,"data")
                val ps = JsonListParser()
                val rs = ps.parseList(dateArr,AssetConfigDateBean::class.java)
                // Only the date string of each parsed AssetConfigDateBean is kept, so the dates
                // come out in the same order as date_arr.
                val dates = ArrayList<String>()
                rs.forEach {
                    dates.add(it.date)
                }
                val buy = JsonManager.getInstance().optString2(data3,"buy")
                val sell = JsonManager.getInstance().optString2(data3,"sell")
                val ps2 = JsonListParser()
                val buyArr = ps2.parseList(buy,HolderStockBean::class.java)
                val ps3 = JsonListParser()
                val sellArr = ps3.parseList(sell,HolderStockBean::class.java)
                cb.invoke(dates,buyArr,sellArr,"")
            }else{
                cb.invoke(null,null,null,it.err)
            }
        }
    }
}
