/*
 * Dialog listener for MineFragment: the confirm button opens a web page at the pubOpenFund URL
 * constant, and the cancel button does nothing.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

/**
 * MineFragment.checkPublicCondition 中对话框的点击事件处理
 * @param fragment 所属的MineFragment
 */
class MineFragmentCheckPublicConditionClosure(private val fragment: MineFragment) : CommonDialog.OnClickListener {
    /**
     * The URL is read from AppConstants.UrlConstants on each press and passed to the host
     * activity's toWebView, so mActivity must be non-null here.
     */
    override fun onSure() {
        //跳转去开通基金
        fragment.mActivity!!.apply {
            val pubOpenFund = AppConstants.UrlConstants.pubOpenFund
            this.toWebView(pubOpenFund)
        }
    }

    override fun onCancel() {

    }
}
