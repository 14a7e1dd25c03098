/*
 * Loads fund-manager data: requestFunds lists the funds a manager runs by PersonalCode, and
 * requestInfo lists manager profiles for a fund code. Each sends its one parameter through
 * BaseModel.push and answers through the callback, with an empty error string on success. On
 * failure, requestFunds passes null but requestInfo passes an empty list, along with the reply's
 * error text.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import java.util.HashMap

/**
 * 基金经理model
 */
class FundDetailManagerModel:BaseModel(){

    /**
     * 基金经理管理的基金列表
     */
    fun requestFunds(PersonalCode:String,cb:(ArrayList<ManagerSellFundBean>?,String)->Unit): FundDetailManagerModel {
        val url = ApiUrls.FUND_MANAGER_SELL_URL
        val map = HashMap<String, String>()
        map["PersonalCode"] = PersonalCode
        return push(url,map) {
            if (it.isSuc()) {
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val ps = JsonListParser()
                // The data field is parsed as a list of ManagerSellFundBean, and the result is
                // logged before it is handed on.
                val rs = ps.parseList(data,ManagerSellFundBean::class.java)
                LogUtils.d(tag,"rs=$rs")
                cb.invoke(rs,"")
            } else {
                cb.invoke(null,it.err)
            }
        }
    }

    /**
     * 基金经理简介
     */
    fun requestInfo(code:String,cb:(ArrayList<FundManagerInfoBean>,error:String)->Unit):FundDetailManagerModel{
        val url = ApiUrls.FUND_MANAGER_INFO_URL
        val map = HashMap<String,String>()
        map["fund_code"] = code
        return push(url,map){
            if (it.isSuc()){
                // The profiles sit two levels down at data.manager_all, which one optNestedString
                // call reads before the text is parsed as an array.
                val list = JsonUtils.parseArray(JsonManager.getInstance().optNestedString(it.json, arrayOf("data","manager_all")),
                    FundManagerInfoBean::class.java)
                cb.invoke(list,"")
            }else{
                cb.invoke(arrayListOf(),it.err)
            }
        }
    }
}
