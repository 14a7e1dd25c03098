package com.pelranor.tianlang.mvvm.model.pub

/**
 * 批量购买 业务提示
 */
class PublicBatchBuyBusinessTipModel {

    /** 批量购买交易说明 */
    data class BatchDealReturn(val data: String?)
}
