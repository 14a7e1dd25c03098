package com.pelranor.tianlang.mvvm.model.app

import java.io.Serializable

/**
 * 应用层的配置与信息：升级、隐私协议、服务配置、详情页顶部广告、私募可见性、全局置灰、钱包余额
 */
class AppRelatedModel {

    /** 应用更新信息 */
    class AppUpdateReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: AppUpdateBean = AppUpdateBean()
    }

    class AppUpdateBean : Serializable {
        var version: String? = null
        var url: String? = null
        var is_hint: String? = null
        var force_version: String? = null
        var msg: String? = null
    }

    /** 隐私协议 */
    class PrivacyAgreementReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivacyAgreementBean? = null
    }

    class PrivacyAgreementBean : Serializable {
        var privacy: PrivacyBean? = null
    }

    class PrivacyBean : Serializable {
        var title: String? = null
        var title_color: String? = null
        var desc: String? = null
        var color: String? = null
        var version: String? = null
        var params: ArrayList<PrivacyParam>? = null
        var button: ArrayList<PrivacyButton>? = null
    }

    /** 协议正文中 {{n}} 占位的链接文字 */
    class PrivacyParam : Serializable {
        var key: String? = null
        var color: String? = null
        var link_url: String? = null
        var type: String? = null
    }

    class PrivacyButton : Serializable {
        var key: String? = null
        var action: String? = null
    }

    /** 服务配置：status 为 -1 时服务器维护中，desc 为提示 */
    class ServiceConfigReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var desc: String? = null
    }

    /** 详情页顶部广告，按公募 gm、私募 sm 分组 */
    class PubAndPriTopADReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var fund: PubAndPriTopADFund? = null
    }

    class PubAndPriTopADFund : Serializable {
        var gm: ArrayList<GmAndSmAdBean>? = null
        var sm: ArrayList<GmAndSmAdBean>? = null
    }

    data class GmAndSmAdBean(
            var description: String? = null,
            var fund_code: String? = null,
            var img_url: String? = null,
            var link: String? = null
    ) : Serializable

    /** 私募产品对当前用户是否可见 */
    class PrivateFundIsShowReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateFundIsShowBean? = null
    }

    class PrivateFundIsShowBean : Serializable {
        var show: Boolean? = null
        var show_msg: String? = null
    }

    /** 全局置灰配置 */
    class GlobalGrayingReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /** 钱包余额 */
    class WalletBalanceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
