/*
 * Loads the data for a public fund holding detail through three separate requests, each keyed by
 * fund_code and sent with the inherited push. Responses are taken apart with JsonManager and
 * parsed with JsonListParser into beans or string lists. These are handed to the caller's callback
 * with a result string that is empty on success. Each method casts push's return back to this
 * model so calls can be chained.
 */
package com.pelranor.tianlang.mvvm.model.mine.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonListParser

/**
 * Describe: 公募 - 我的持仓详情
 *
 */
class PublicIncomeDetailModel : BaseModel(){
    
    /**
     * On success the "data" object is read as a string and parsed into PublicIncomeDetailBean. On
     * failure the bean is null and resultStr holds the error.
     */
    fun requestDetail(code: String, cb: (bean: PublicIncomeDetailBean?, resultStr: String) -> Unit)
            : PublicIncomeDetailModel {
        val url = ApiUrls.PUBLIC_INCOME_DETAIL
        val params = HashMap<String, String>()
        params["fund_code"] = code
        
        return push(url, params) {
            if (it.isSuc) {
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val bean = JsonListParser().fromJson(data, PublicIncomeDetailBean::class.java)
                cb(bean, "")
            } else {
                cb(null, it.err)
            }
        } as PublicIncomeDetailModel
    }
    
    fun requestInSure(code: String, cb: (bean: PublicIncomeDetailMoneyNoConfirm?, resultStr: String) -> Unit)
            :PublicIncomeDetailModel {
        val url = ApiUrls.PUBLIC_INCOME_NO_CONFIRM
        val params = HashMap<String, String>()
        params["fund_code"] = code
        
        return push(url, params) {
            if (it.isSuc){

                // Follows the path data → no_confirm_fund, so the unconfirmed amounts come from
                // one nested object.
                val noConfirm = JsonManager.getInstance()
                    .optNestedString(it.json, arrayOf("data", "no_confirm_fund"))
                
                val moneyNoConfirm = JsonListParser()
                    .fromJson(noConfirm, PublicIncomeDetailMoneyNoConfirm::class.java)

                cb(moneyNoConfirm, "")
            } else {
                cb(null, it.err)
            }
        } as PublicIncomeDetailModel
    }
    
    
    fun requestDescPoints(code: String, cb: (buy: ArrayList<String>, sell: ArrayList<String>, resultStr: String) -> Unit)
            : PublicIncomeDetailModel{
        val url = ApiUrls.PUBLIC_DESC_POINTS
        val params = HashMap<String, String>()
        params["fund_code"] = code
        
        return push(url, params) {
            if (it.isSuc){
                // "data" is read first, and "buy" and "sell" are then read from it as JSON
                // strings, each parsed into a list of strings.
                val data = JsonManager.getInstance().optNestedString(it.json, arrayOf("data"))

                val buyJson = JsonManager.getInstance().optString2(data, "buy")
                val sellJson = JsonManager.getInstance().optString2(data, "sell")

                val buy = JsonListParser().fromJsonList(buyJson, String::class.java)
                val sell = JsonListParser().fromJsonList(sellJson, String::class.java)

                cb(buy, sell, "")
            } else {
                // On failure both lists are empty rather than null, so callers can iterate without
                // checks; the error is passed in resultStr.
                cb(arrayListOf(), arrayListOf(), it.err)
            }
        } as PublicIncomeDetailModel
    }
    
}
