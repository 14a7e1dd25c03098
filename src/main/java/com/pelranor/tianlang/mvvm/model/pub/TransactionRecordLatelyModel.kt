package com.pelranor.tianlang.mvvm.model.pub

/**
 * 近半年交易记录
 */
class TransactionRecordLatelyModel {

    /** 公募近半年交易记录 */
    class PubRecordLatelyReturn
}
