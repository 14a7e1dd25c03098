/*
 * Dialog listener for MineFragment: the confirm button opens the fund account page by loading the
 * pubOpenFund URL constant in a web view, and the cancel button is left empty.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.utils.AppConstants

/**
 * MineFragment.checkPublicConditionNoIdCardExpired 中对话框的点击事件处理
 * @param fragment 所属的MineFragment
 */
class MineFragmentCheckPublicConditionNoIdCardExpiredClosure(private val fragment: MineFragment) : CommonDialog.OnClickListener {

    /**
     * The URL is read fresh on each press and handed to the host activity's toWebView, which needs
     * mActivity to be non-null.
     */
    override fun onSure() {
        //跳转去开通基金账户
        fragment.mActivity!!.apply {
            val pubOpenFund = AppConstants.UrlConstants.pubOpenFund
            this.toWebView(pubOpenFund)
        }
    }

    override fun onCancel() {
        //取消不做任何事
    }

}
