/*
 * Dialog click handler for fund redemption whose cancel and confirm both do nothing.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.dialog.CommonDialog

/**
 * 基金赎回弹框
 */
class FundRedemptionActivityOnDxClickListenerOnDxClickClosure1x1 : CommonDialog.OnClickListener {
    override fun onCancel() {}

    override fun onSure() {}
}
