package com.pelranor.tianlang.mvvm.model.pub.detail

/** 净资产变动 */
class NetChangeBean {
    /** 报告期 */
    var reportdate: String = ""
    /** 期末净资产（亿元） */
    var end: String = ""
    /** 变动率 */
    var rate: String = ""
}

/** 持有人结构 */
class PersonHolderBean {
    /** 报告期 */
    var date: String = ""
    /** 机构持有 */
    var institution: String = ""
    /** 个人持有 */
    var professional: String = ""
    /** 份额单位 */
    var unit: String = ""
}

/** 份额变动：规模、报告期、季度 */
class RShareBean {
    /** 规模 */
    var gM: String = ""
    /** 报告期截止日 */
    var eND: String = ""
    /** 季度 */
    var qD: String = ""
    /** 变动份额 */
    var change: String = ""
    /** 变动率 */
    var rate: String = ""
}
