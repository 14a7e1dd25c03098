package com.pelranor.tianlang.mvvm.model.pub.detail

/** 净资产变动 */
class NetChangeBean

/** 持有人结构 */
class PersonHolderBean

/** 份额变动：规模、报告期、季度 */
class RShareBean {
    /** 规模 */
    var gM: String = ""
    /** 报告期截止日 */
    var eND: String = ""
    /** 季度 */
    var qD: String = ""
}
