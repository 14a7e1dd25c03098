/*
 * Dialog listener for MineFragment: confirming opens the page that checks the ID card name and
 * number so the missing details can be filled in, and cancelling does nothing.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * MineFragment.initRVPrivate 中补全身份证信息对话框的点击事件处理
 * @param fragment 所属的MineFragment
 */
class MineFragmentInitRVPrivateClosure1x1(private val fragment: MineFragment) : CommonDialog.OnClickListener {

    /**
     * No !! is applied here. The activity is cast explicitly to TLBaseActivity before
     * ActivityModel wraps it, so the host must be a TLBaseActivity.
     */
    override fun onSure() {
        //跳转身份证姓名与号码验证页面补齐信息
        fragment.mActivity.apply {
            ActivityModel(this as TLBaseActivity).toIdCardNameAndNumVerificationActivityActivity()
        }
    }

    override fun onCancel() {
        //取消不做任何
    }

}
