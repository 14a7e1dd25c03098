/*
 * Dialog listener for MineFragment: confirming sends the user to real-name verification through
 * ActivityModel, and cancelling does nothing.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * MineFragment.checkPublicCondition 中对话框的点击事件处理
 * @param fragment 所属的MineFragment
 */
class MineFragmentCheckPublicConditionClosure2(private val fragment: MineFragment) : CommonDialog.OnClickListener {
    /**
     * The fragment's mActivity has to be attached and non-null at click time, since !! throws on
     * null.
     */
    override fun onSure() {
        //跳转去实名认证
        fragment.mActivity!!.apply {
            ActivityModel(this).toRealNameVerifiedActivity()
        }
    }

    override fun onCancel() {

    }
}
