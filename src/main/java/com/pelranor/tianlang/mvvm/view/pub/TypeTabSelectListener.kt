package com.pelranor.tianlang.mvvm.view.pub

import com.flyco.tablayout.listener.OnTabSelectListener

//基金排行切换基金类型的tab监听器
class TypeTabSelectListener(private val types: Array<String>, private val activity: FundRankActivity) : OnTabSelectListener {
    override fun onTabReselect(position: Int) {}
    override fun onTabSelect(position: Int) {
        activity.tlPresenter?.onSwitchType(types.getOrNull(position) ?: "")
    }
}
