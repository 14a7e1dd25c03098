package com.pelranor.tianlang.mvvm.model.pub

import java.io.Serializable

/**
 * 我的软件产品
 */
class MineProductModel {

    /** 天狼账号列表 */
    class TlAccountReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<TlAccount>? = null
    }

    /** 一个天狼账号及其使用的产品 */
    class TlAccount : Serializable {
        var tl_account: String? = null
        var product_name: String? = null
    }

    /** 收费产品 */
    class TLAccountsChargingProductReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: ArrayList<ChargingProduct>? = null
    }

    /** 一个收费产品：价格、用户使用它的账号数 */
    class ChargingProduct : Serializable {
        var product_name: String? = null
        var price: String? = null
        var account_num: String? = null
    }
}
