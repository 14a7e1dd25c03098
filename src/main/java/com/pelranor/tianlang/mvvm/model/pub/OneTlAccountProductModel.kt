package com.pelranor.tianlang.mvvm.model.pub

/**
 * 单个天狼账号下的产品
 */
class OneTlAccountProductModel {

    /** 产品列表 */
    class OneTLAccountProductListReturn
}
