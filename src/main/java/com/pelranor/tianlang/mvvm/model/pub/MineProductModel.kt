package com.pelranor.tianlang.mvvm.model.pub

/**
 * 我的软件产品
 */
class MineProductModel {

    /** 天狼账号列表 */
    class TlAccountReturn

    /** 收费产品 */
    class TLAccountsChargingProductReturn
}
