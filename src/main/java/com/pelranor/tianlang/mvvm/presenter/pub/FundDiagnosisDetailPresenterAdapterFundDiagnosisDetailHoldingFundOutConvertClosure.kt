/*
 * Handles a tip click by opening a dialog that carries the tip text, hosted by the current
 * activity. The dialog's cancel button is then hidden and its content layout re-margined, leaving
 * only the button with the closing label.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import android.widget.FrameLayout
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.views.OnDiagnosisDetailRiskTitleListener
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailHoldingFundOutConvertClosure : OnDiagnosisDetailRiskTitleListener {
  override fun onClickTip(tip: String?) {
    // Blank or null tips skip the dialog entirely.
    if (!tip.isNullOrBlank()) {
      // Both click callbacks do nothing, so the dialog starts no work beyond what CommonDialog
      // does itself.
      val commonDialog = DialogManager.getInstance().showCommonDialog(
        AppManager.getInstance().currentTLActivity,
        "温馨提示", tip, false, false,
        object : CommonDialog.OnClickListener {
          override fun onCancel() {}
          override fun onSure() {}
        }, "关闭"
      )
      commonDialog.getCancelButton().visibility = View.GONE
      val layoutParams = commonDialog.getContentLayout().layoutParams as FrameLayout.LayoutParams
      layoutParams.topMargin = DensityUtils.dp2px(27F)
      layoutParams.leftMargin = DensityUtils.dp2px(35F)
      layoutParams.rightMargin = DensityUtils.dp2px(35F)
      commonDialog.getContentLayout().layoutParams = layoutParams
    }
  }
}
