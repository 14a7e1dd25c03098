package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls

/**
 * Describe: 修改预留信息（须交易密码）
 *
 */
class ModifyReservedModel : BaseModel() {

    fun submit(reserved: String, tradePwd: String, cb: (isSuc: Boolean, resultStr: String) -> Unit): ModifyReservedModel {
        val url = ApiUrls.MODIFY_RESERVED
        val params = HashMap<String, String>()
        params["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        params["tradepwd"] = tradePwd
        params["info"] = JsonManager.getInstance().buildObject("reserved_info", reserved)
        return push(url, params) {
            val desc = if (it.isSuc) JsonManager.getInstance().getMsg(it.json) else it.err
            cb(it.isSuc, desc)
        }
    }
}
