/*
 * Looks up one fund company by its fc_c code and turns the reply into a CompanyInfo. requestInfo
 * sends the code through BaseModel.push and reports to one callback: on success it passes the
 * parsed info with an empty error string, and on failure it passes null with the reply's error
 * text.
 */
package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import java.util.HashMap

class FundCompanyModel:BaseModel() {

    fun requestInfo(fc_c:String,cb:(CompanyInfo?,err:String)->Unit):FundCompanyModel{
        val url = ApiUrls.FUND_COMPANY_INFO_URL
        val map = HashMap<String, String>()
        map["fc_c"] = fc_c
        return push(url,map){
            if (it.isSuc()){
                val data = JsonManager.getInstance().optString2(it.json,"data")
                val fundCount = JsonManager.getInstance().optString2(data,"fund_count")
                // The advisor code, name, faction, approve date and background come from the
                // nested company_info object, while fund_count is read one level up, from data
                // itself.
                val companyInfo = JsonManager.getInstance().optString2(data,"company_info")
                val investAdvisorCode = JsonManager.getInstance().optString2(companyInfo,"InvestAdvisorCode")
                val investAdvisorName = JsonManager.getInstance().optString2(companyInfo,"InvestAdvisorName")
                val faction = JsonManager.getInstance().optString2(companyInfo,"faction")
                val approve_date = JsonManager.getInstance().optString2(companyInfo,"approve_date")
                val background = JsonManager.getInstance().optString2(companyInfo,"Background")
                val rs = CompanyInfo(investAdvisorCode,investAdvisorName,faction, approve_date, background, fundCount)
                cb.invoke(rs,"")
            }else{
                cb.invoke(null,it.err)
            }
        }
    }
}
