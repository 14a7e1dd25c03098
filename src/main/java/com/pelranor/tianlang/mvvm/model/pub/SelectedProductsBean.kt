package com.pelranor.tianlang.mvvm.model.pub

/**
 * 精选产品：有 link_url 时打开网页，否则进入基金详情
 */
class SelectedProductsBean {
    var fund_name: String? = null
    var fund_code: String? = null
    var link_url: String? = null
}
