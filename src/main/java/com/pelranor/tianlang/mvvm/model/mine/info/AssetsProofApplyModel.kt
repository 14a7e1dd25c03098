package com.pelranor.tianlang.mvvm.model.mine.info

import java.io.Serializable

class AssetsProofApplyModel {

    /** 资产证明申请结果（申请号、申请时间、接收邮箱、证明文件地址） */
    data class AssetsProofApplyBean(
        val apply_no: String?,
        val apply_time: String?,
        val email: String?,
        val file_url: String?
    ) : Serializable

    class AssetsProofApplyReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: AssetsProofApplyBean? = null
    }
}
