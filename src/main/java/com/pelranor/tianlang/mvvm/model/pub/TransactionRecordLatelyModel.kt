package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel

/**
 * 近半年交易记录
 */
class TransactionRecordLatelyModel {

    /** 公募近半年交易记录 */
    class PubRecordLatelyReturn(val data: List<PubTransactionDetailSuccessModel.PubTradeDetailBean>?)
}
