/*
 * Routes the common dialog's buttons. Confirm calls toFundTransformListActivity and cancel calls
 * toPublicSaleListActivity, each with the presenter's code, or an empty string when the presenter
 * or code is null.
 */
package com.pelranor.tianlang.mvvm.view.mine.pub

import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.model.ActivityModel

/**
 * 通用弹窗的监听：确定进入基金转换列表，取消进入赎回列表
 */
class PublicIncomeDetailActivitySetListenerDialogCommonClosure8x1(
    private val activity: PublicIncomeDetailActivity
) : CommonDialog.OnClickListener {
    override fun onSure() {
        ActivityModel(activity).toFundTransformListActivity(activity.tlPresenter?.code ?: "")
    }

    override fun onCancel() {
        ActivityModel(activity).toPublicSaleListActivity(activity.tlPresenter?.code ?: "")
    }
}
