package com.pelranor.tianlang.model

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.utils.LogUtils

/**
 * 推送：向服务器登记本设备的推送状态（退出登录时以状态"0"注销，见 MineFragment）
 */
class TLPushModel {
    private val tag = "TLPushModel"

    /**
     * @param isOpen true 登记接收推送（状态"1"），false 注销（状态"0"）
     */
    fun handlePushStatus(isOpen: Boolean) {
        val tok = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        if (tok.isEmpty()) {
            return
        }
        ApiClient.getService(11).requestRegDevice("1", tok, if (isOpen) "1" else "0")
            .compose(RxSchedulers.io_main())
            .subscribe({ }, { LogUtils.d(tag, "reg device fail: ${it.message}") })
    }
}
