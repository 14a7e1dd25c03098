package com.pelranor.tianlang.mvvm.model.pub.detail

/** 分红记录 */
class DivideBean {
    /** 权益登记日 */
    var reg_date: String = ""
    /** 红利发放日 */
    var pay_date: String = ""
    /** 每份分红 */
    var per_bonus: String = ""
}

/** 拆分记录 */
class SplitBean {
    /** 拆分日期 */
    var split_date: String = ""
    /** 拆分比例 */
    var split_ratio: String = ""
}
