package com.pelranor.tianlang.mvvm.view.pub

/**
 * 基金排行加载失败提示的回调：重新加载或关闭页面
 */
class ReloadCallback(private val activity: FundRankActivity) : (Boolean) -> Unit {
    override fun invoke(isSure: Boolean) {
        if (isSure) {
            activity.doHttp()
        } else {
            activity.finish()
        }
    }
}
