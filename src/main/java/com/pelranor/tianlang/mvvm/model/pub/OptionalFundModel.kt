package com.pelranor.tianlang.mvvm.model.pub

/**
 * 公募自选基金
 */
class OptionalFundModel {

    /** 自选基金列表 */
    data class OptionalFundListReturn(val data: MutableList<OptionalFundBean>?)

    data class OptionalFundBean(
        val fund_name: String?,
        val fund_code: String?,
        val dx_ft: String?,
        val nv: String?,
        val nv_date: String?,
        val d_rate: String?,
        val nv_lj: String?,
        val w_rate: String?,
        val m_rate: String?,
        val m3_rate: String?,
        val m6_rate: String?,
        val y_rate: String?,
        val ty_rate: String?,
        val sin_rate: String?,
        val sharp: String?,
        val md: String?,
        val rl_desc: String?,
        val fm: String?,
        val sel_type_desc: String?,
        val fc_abbr: String?,
        val keep_y: String?,
        val is_sel: String?,
        val buy_btn_desc: String?
    )

    /** 自选列表项 */
    data class CustomOptionalFundBean(
        /** 是否自选 */
        var optional: Boolean,
        val fund_name: String,
        val fund_code: String,
        val dx_ft: String,
        val nv: String,
        val nv_date: String,
        val d_rate: String,
        val nv_lj: String,
        val w_rate: String,
        val m_rate: String,
        val m3_rate: String,
        val m6_rate: String,
        val y_rate: String,
        val ty_rate: String,
        val sin_rate: String,
        val sharp: String,
        val md: String,
        val rl_desc: String,
        val fm: String,
        val sel_type_desc: String,
        val fc_abbr: String,
        val keep_y: String,
        val is_sel: String,
        val buy_btn_desc: String
    )

    /** 添加或取消自选 */
    data class OptionalAddOrDeleteReturn(val data: OptionalAddOrDeleteBean)

    class OptionalAddOrDeleteBean

    /** 自选状态变化，经 RxBus("optional_change") 发出 */
    data class OptionalStatusChange(val optional: Boolean, val fundCode: String, val isCurrency: Boolean)
}
