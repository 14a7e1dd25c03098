package com.pelranor.tianlang.activity

/**
 * 可由推送、H5 链接直接打开的页面的基类（网页、交易记录、私募订单详情）：
 * 这些页面在 initDatas 中先调用 super.initDatas() 再读取各自的 intent 参数。
 */
abstract class BasePushActivity : TLBaseActivity() {

    override fun initDatas() {
    }
}
