package com.pelranor.tianlang.model

/**
 * 产品介绍（fund_intro表）
 */
class Fund {
    var description: String? = null
    var img_url: String? = null
    var link: String? = null
    var fund_code: String? = null
}
