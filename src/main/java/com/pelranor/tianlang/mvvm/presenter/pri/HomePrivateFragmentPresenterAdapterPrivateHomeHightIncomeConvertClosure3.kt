/*
 * Opens a dialog with the full recommended reason when the collapsed intro text of a high-income
 * card is tapped. The view, its adapter and the bean are captured when the listener is built, and
 * onClick reads the view's hasMoreLine flag and the bean's text at tap time.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.View
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.views.listtextmoreview.ListMoreTextView
import com.pelranor.tianlang.views.listtextmoreview.MyClickSpan

class HomePrivateFragmentPresenterAdapterPrivateHomeHightIncomeConvertClosure3(val lmtv: ListMoreTextView, val adapter: HomePrivateFragmentPresenter.AdapterPrivateHomeHightIncome, val item: HomePrivateFragmentModel.PrivateHightIncomeCustomBean) : MyClickSpan.OnAllSpanClickListener {
    override fun onClick(v: View?) {
        // A tap does something only when the view reports more lines than it shows; text that
        // already fits is left alone.
        if (!lmtv.hasMoreLine)
            return
        // The view's context is cast to TLBaseActivity, so the view must sit in such an activity.
        // The title is 简介, the body is recommendedReason, and the button text is 我知道了.
        DialogManager.getInstance().showCommonDialog(lmtv.context as TLBaseActivity, "简介", item.recommendedReason, false, false, object : CommonDialog.OnClickListener {
            // Both callbacks are empty, so closing the dialog changes no state.
            override fun onSure() {
            }

            override fun onCancel() {
            }

        }, "我知道了").setMaxHeight(110f)
    }
}
