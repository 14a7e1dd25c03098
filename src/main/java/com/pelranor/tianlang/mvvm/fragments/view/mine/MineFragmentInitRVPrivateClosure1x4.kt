/*
 * Dialog listener for MineFragment whose confirm button chooses between qualified investor
 * identification and risk assessment, based on whether MainApplication reports that income info is
 * done. The cancel button does nothing.
 */
package com.pelranor.tianlang.mvvm.fragments.view.mine

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * MineFragment.initRVPrivate 中对话框的点击事件处理
 * @param fragment 所属的MineFragment
 */
class MineFragmentInitRVPrivateClosure1x4(private val fragment: MineFragment) : CommonDialog.OnClickListener {

    /**
     * For example, while hasDoneIncomeInfo returns false each press opens the identification
     * screen. Once it returns true, the same press opens risk assessment instead, because the flag
     * is read anew on every click.
     */
    override fun onSure() {
        //未填写收入信息时先去合格投资者认定，否则去风险评估
        if (!MainApplication.getInstance().hasDoneIncomeInfo()) {
            fragment.mActivity!!.apply {
                ActivityModel(this).toQualifiedInvestorIdentificationActivity()
            }
        } else {
            fragment.mActivity!!.apply {
                ActivityModel(this).toRiskAssessmentActivity()
            }
        }

    }

    override fun onCancel() {
        //取消不做任何
    }

}
