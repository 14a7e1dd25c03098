/*
 * Submits a change of dividend method for a private fund using the private change URL: the login
 * token, trade password, fund code, trade account and chosen type go into a form map sent through
 * the inherited push.
 */
package com.pelranor.tianlang.mvvm.model.mine.dividend

import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls

/**
 * <pre>
 *     desc   : 私募分红方式修改
 * </pre>
 */
class PriDividendChangeTypeModel : BaseModel() {
    fun requestPublicFundWay(pwd:String,code:String, acco:String,type:String, cb: (Boolean,String) -> Unit): PriDividendChangeTypeModel {
        val url = ApiUrls.priChangeBonusTypeUrl
        val map = HashMap<String, String>()
        val tok = (MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok))
        map.put("tok", tok)
        map.put("tradepwd", pwd)
        map.put("fund_code", code)
        map.put("t_acco", acco)
        map.put("m_type", type)
        return push(url, map) {
            // The handler calls back true with an empty message on success, otherwise false with
            // the response's error text.
            if (it.isSuc() ){
                LogUtils.log(tag, "修改分红方式："+it.toString())
                JsonManager.getInstance().optString2(it.json, "data")
                cb.invoke(true,"")
            }else{
                cb.invoke(false,it.err)
            }

        }
    }

}
