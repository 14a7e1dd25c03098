package com.pelranor.tianlang.mvvm.model.pub

/**
 * 基金排行 / 搜索 / 自选等列表中的一只基金（同时是 FundRankDao 缓存的一行）
 */
data class FundRankBean(
    val fund_code: String,
    /** 风险标识 */
    val rl: String,
    val rl_desc: String,
    val keep_n: String,
    val keep_y: String,
    val keep_count: String,
    val dx_keep: String,
    val md: String,
    /** 夏普比率 */
    val sharp: String,
    val sin_rate: String,
    val ty_rate: String,
    val y_rate: String,
    val m6_rate: String,
    val m3_rate: String,
    val m_rate: String,
    val w_rate: String,
    val d_rate: String,
    val nv_date: String,
    val nv_fq: String,
    val nv_lj: String,
    val nv: String,
    val fm: String,
    val fc_c: String,
    val fc: String,
    val e_date: String,
    val dx_ft: String,
    val fund_name: String,
    val fc_abbr: String,
    val secu_code: String,
    val is_inner: String,
    val sel_type: String,
    val is_sel: String,
    val fm_c: String,
    val is_cur: String,
    /** 是否自选 */
    var optional: Boolean,
    val trans_url: String,
    val sel_type_desc: String,
    val buy_btn_desc: String
)

/** 筛选项：基金经理 */
data class FundRankFM(val fm_c: String, val fm_c_desc: String, val fc_c: String)

/** 筛选项：基金公司 */
data class FundRankFC(val fc_c: String, val fc_c_desc: String)

/** 筛选项：风险等级 */
data class FundRankLR(val rl: Int, val rl_desc: String)

/** 筛选项：选基类型 */
data class FundRankSelType(val sel_type: Int, val sel_type_desc: String)
