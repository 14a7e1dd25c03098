package com.pelranor.tianlang.mvvm.model.pub

/**
 * 基金购买相关协议
 */
class FundBuyRelatedAgreementsModel {

    /** 基金相关协议列表 */
    class FundRelatedAgreementsReturn
}
