package com.pelranor.tianlang.mvvm.model.share

import com.pelranor.tianlang.mvvm.contract.share.ShareDetailContract
import java.io.Serializable

/**
 * 分享：分享出去的页面（公募详情或网页）与 H5 传来的分享信息
 */
class ShareDetailModel : ShareDetailContract.Model {

    companion object {
        /** 分享的是公募详情页，code 为基金代码 */
        const val SHARE_DETAIL_TYPE_PUBLIC_DETAIL = "public_detail"
        /** 分享的是网页，url 为地址 */
        const val SHARE_DETAIL_TYPE_PUBLIC_WEB = "public_web"
    }

    /** 从分享回到应用时要打开的页面 */
    class ShareDetailCustomBean : Serializable {
        var type: String = ""
        var code: String = ""
        var url: String = ""

        override fun toString(): String {
            return "ShareDetailCustomBean(type='$type', code='$code', url='$url')"
        }
    }

    /** H5 传来的分享内容 */
    class ShareInfoFromH5CustomBean : Serializable {
        var title: String? = null
        var desc: String? = null
        var link: String? = null
        var logo: String? = null
    }
}
