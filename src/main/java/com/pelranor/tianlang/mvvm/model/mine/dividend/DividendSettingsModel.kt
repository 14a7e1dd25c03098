/*
 * Fetches the dividend settings of one public fund: only the fund code is posted to the list URL,
 * and on success the response's data field is parsed into a BankBean for the caller's callback.
 */
package com.pelranor.tianlang.mvvm.model.mine.dividend

import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls

/**
 * <pre>
 *     desc   : 公募分红设置
 * </pre>
 */
class DividendSettingsModel : BaseModel() {
    fun requesDividendList(code:String, cb: (bean: BankBean?,msg:String) -> Unit): DividendSettingsModel {
        val url = ApiUrls.dividendListUrl
        val map = HashMap<String, String>()
        map.put("fund_code", code)

        return push(url, map) {
            if (it.isSuc() ){
                LogUtils.log(tag, "分红设置："+it.toString())
                val data = JsonManager.getInstance().optString2(it.json, "data")
                val bean = JsonUtils.fromJson(data, BankBean::class.java)
                cb.invoke(bean,"")
            }else{
                // On failure the callback gets a null bean plus the server's error text.
                cb.invoke(null,it.err)
            }

        }
    }

}
