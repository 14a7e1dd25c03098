package com.pelranor.tianlang.mvvm.model.pub

/**
 * Every field has a default, so the class can be built with no arguments and an absent value reads
 * as empty text rather than null. Numbers, rates and flags are all kept as strings, so callers
 * compare text such as "1" or "0".
 */
class PublicDetailInfoBean {
    var fund_code: String = "" //基金代码
    var rl: String = "" //风险等级
    var rl_desc: String = "" //风险等级描述
    var keep_count: String = "" //收藏数量
    var keep_n: String = "" //当日新增收藏数量(散户)
    var keep_y: String = "" //累计收藏数量(散户)
    var dx_keep: String = "" //各分析资讯需收藏达到数量
    var md: String = "" //最大回撤
    var sharp: String = "" //夏普比率
    var sin_rate: String = "" //申购费率
    var ty_rate: String = "" //累计收益率
    var y_rate: String = "" //年度收益率
    var m6_rate: String = "" //近6月收益率
    var m3_rate: String = "" //近3月收益率
    var m_rate: String = "" //近1月收益率
    var w_rate: String = "" //近1周收益率
    var d_rate: String = "" //近1日收益率
    var nv_fq: String = "" //复权单位净值
    var nv_lj: String = "" //累计净值
    var nv: String = "" //单位净值
    var nv_date: String = "" //净值计算日期
    var fm: String = "" //基金经理编码|基金经理名称
    var fc_c: String = "" //类型编码
    var fc_abbr: String = "" //类型简称
    var fc: String = "" //类型名称
    var e_date: String = "" //成立日期
    var dx_ft: String = "" //资讯类型(发送到哪些页面)
    var fund_name: String = "" //基金名称
    var fund_name_full: String = "" //基金名全称
    var secu_code:String = "" //基金代码
    var main_code:String = "" //主代码
    var hs_sel_type:String = "" //所选基金分类名称
    var y3_rate:String = "" // 近3年收益率
    var y2_rate:String = "" // 近2年收益率
    var m_n:String = "" // 经理管理的基金数量
    var t_n:String = "" //管理经理在管的基金产品总数
    var is_inner:String = "" //代销基金：1,自销基金：0
    var sel_type:String = "" //基金分类方式编码
    var is_sel:String = "" //业务类型可购买：1、禁止购买：0
    var is_regular:String = "" //业务类型可定投：1、禁止定投：0
    var is_redeem:String = "" //业务类型可赎回：1、禁止赎回：0
    var fund_type_desc:String = "" //业务类型说明
    /**
     * Each entry uses the same code|name form as fm, one entry per manager.
     */
    var fm_c:ArrayList<String> = arrayListOf() //基金经理编码|基金经理名称
    var is_cur:String = "" //是否币种基金
    var risk_level:String = "" //购买等级
    /**
     * Defaults to "0", unlike the other fields, so a missing value counts as not selected.
     */
    var optional:String = "0" //是否是自选 0非自选  1自选
    var minesweep_exist:String = "" //是否存在排雷
    var performance_bench_mark:String = "" //是否存在业绩基准 1存在 advice显示  0不存在 gone
    var invest_field:String = "" //投资领域

    override fun toString(): String {
        return "PublicDetailInfoBean(fund_code='$fund_code', rl='$rl', rl_desc='$rl_desc', keep_count='$keep_count', keep_n='$keep_n', keep_y='$keep_y', dx_keep='$dx_keep', md='$md', sharp='$sharp', sin_rate='$sin_rate', ty_rate='$ty_rate', y_rate='$y_rate', m6_rate='$m6_rate', m3_rate='$m3_rate', m_rate='$m_rate', w_rate='$w_rate', d_rate='$d_rate', nv_fq='$nv_fq', nv_lj='$nv_lj', nv='$nv', nv_date='$nv_date', fm='$fm', fc_c='$fc_c', fc_abbr='$fc_abbr', fc='$fc', e_date='$e_date', dx_ft='$dx_ft', fund_name='$fund_name', secu_code='$secu_code', main_code='$main_code', hs_sel_type='$hs_sel_type', y3_rate='$y3_rate', y2_rate='$y2_rate', m_n='$m_n', t_n='$t_n', is_inner='$is_inner', sel_type='$sel_type', is_sel='$is_sel', is_regular='$is_regular', is_redeem='$is_redeem', fund_type_desc='$fund_type_desc', fm_c=$fm_c, is_cur='$is_cur')"
    }
}
