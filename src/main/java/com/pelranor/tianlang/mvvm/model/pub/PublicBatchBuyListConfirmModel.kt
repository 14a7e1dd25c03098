package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListConfirmContract

/**
 * 批量购买列表确认
 */
class PublicBatchBuyListConfirmModel : PublicBatchBuyListConfirmContract.Model
