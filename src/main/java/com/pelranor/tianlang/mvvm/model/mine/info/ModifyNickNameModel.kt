package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils

/**
 * Describe: 修改昵称
 *
 */
class ModifyNickNameModel : BaseModel() {
    
    
    fun submit(nick: String, cb: (isSuc: Boolean, resultStr: String) -> Unit): ModifyNickNameModel {
        val url = ApiUrls.MODIFY_NICKNAME
        val params = HashMap<String, String>()
        val tok = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        params["tok"] = tok
        val info = JsonManager.getInstance().buildObject("nickname", nick)
        params["info"] = info
        LogUtils.d(ModifyNickNameModel::class.java.name, "params=$params")
        return push(url, params) {
            val desc = if (it.isSuc) JsonManager.getInstance().getMsg(it.json) else it.err
            cb(it.isSuc, desc)
        } as ModifyNickNameModel
    }
    
    
}
