package com.pelranor.tianlang.model.pri

import com.pelranor.tianlang.bean.PriScheduleBean

/**
 * 私募预约订单能做的操作：进行中的订单可以取消，已取消的订单可以删除，已完成的两者都不能
 */
class PrivateFundModel(private val data: PriScheduleBean) {

    val isCanCancel: Boolean
        get() = data.op_s != STATUS_FINISH && !isCanceled

    val isCanDelete: Boolean
        get() = isCanceled

    private val isCanceled: Boolean
        get() = data.op_s?.contains(STATUS_CANCELED) == true

    companion object {
        private const val STATUS_FINISH = "完成"
        private const val STATUS_CANCELED = "取消"
    }
}
