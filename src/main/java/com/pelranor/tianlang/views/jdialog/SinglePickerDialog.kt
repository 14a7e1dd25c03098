/*
 * Wraps a single-column options picker built from listData. Confirming a choice passes the
 * selected index and its string to cb. show records an optional dismiss callback, which the
 * picker's dismiss listener invokes later.
 */
package com.pelranor.tianlang.views.jdialog

import android.graphics.Color
import android.view.View
import com.pelranor.tianlang.activity.TLBaseActivity
import com.dalvalio.ui.pickerview.Builder
import com.dalvalio.ui.pickerview.OptionsPickerView
import com.dalvalio.ui.pickerview.lib.WheelView
import com.dalvalio.ui.pickerview.listener.OnDismissListener
import com.dalvalio.ui.pickerview.view.findTLRootView
import java.util.ArrayList

class SinglePickerDialog constructor(val activity: TLBaseActivity, val listData: ArrayList<String>, val cb: (Int, String) -> Unit) {
    private var cbDismiss: (() -> Unit)? = null
    private val picker: OptionsPickerView = createView()

    private fun createView(): OptionsPickerView {
        val view = Builder(activity, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                // Only the first column exists, so options1 is the chosen row. For example,
                // picking the third item gives cb(2, listData[2]).
                cb(options1, listData[options1])
            }
        }).setTitleText("请选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setLineSpacingMultiplier(2.0f)
                .setDividerType(WheelView.DividerType.FILL).build<String>()
        // Passing a single list gives the picker one wheel column.
        view.setPicker(listData)
        view.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any?) {
                // cbDismiss is read when the dismiss happens, so the callback from the most recent
                // show is used. When it is null, nothing runs.
                cbDismiss?.let { it() }
            }

        })
        return view
    }

    fun dismiss() {
        picker.dismiss()
    }

    fun show(cbDismiss: (() -> Unit)? = null) {
        // Calling show without an argument clears any callback stored by an earlier show.
        this.cbDismiss = cbDismiss
        picker.show(findTLRootView(activity))
    }
}
