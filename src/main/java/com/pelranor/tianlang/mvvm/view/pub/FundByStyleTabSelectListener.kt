/*
 * Forwards each tab selection to the fund activity's presenter as a position and title, passing an
 * empty title when the position falls outside the titles.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.mvvm.presenter.FundByStylePresenter
import com.flyco.tablayout.listener.OnTabSelectListener

//切换基金类型的的tab切换监听器
class FundByStyleTabSelectListener(private val titles: Array<String>, private val activity: FundByStyleActivity) : OnTabSelectListener {
    override fun onTabReselect(position: Int) {}
    override fun onTabSelect(position: Int) {
        activity.mPresenter?.onSelectedType(position, titles.getOrNull(position) ?: "")
    }
}
