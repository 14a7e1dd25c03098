/*
 * Shows a list of string options in a JDialog, one full-width centred text row per item, and
 * reports the tapped row's index to the listener. Tapping a row or the cancel button closes the
 * dialog first. A row tap then calls onSelected, and cancel then calls onCancel. isPortrait sets
 * the row height and text size. isClickHide is set to false, and show and dismiss check isShowing
 * first, so repeated calls do nothing.
 */
package com.pelranor.tianlang.views.jdialog

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.dalvalio.ui.pickerview.view.findTLRootView
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLListView
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.getJColor
import com.dalvalio.ui.utils.JBaseAdapter
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.util.ArrayList

/**
 * data is read by position each time a row is bound, and isPortrait is fixed for the life of the
 * dialog.
 */
class PublicDetailDateMoreLayout constructor(private val activity: TLBaseActivity, data: ArrayList<TLSwitchViewWithMoreBean>, val listener: OnSelectedListener, val isPortrait: Boolean = true) {
    interface OnSelectedListener {
        fun onSelected(index: Int)
        fun onCancel()
    }

    private val dialog = JDialog(findTLRootView(activity), R.layout.public_detail_date_more_layout).apply {
        roundSize = 0f
        realLayoutBackGroundColor = R.color.tl_color_bg
        val view = this.dialogLayout
        view.findViewById<TLListView>(R.id.listView).adapter = object : JBaseAdapter<TLSwitchViewWithMoreBean>(activity.applicationContext, data) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                var view = convertView
                // Rows are created only when no recycled view is passed in, so sizing is applied
                // once per view and kept when the view is reused.
                if (view == null) {
                    view = TLTextView(activity.applicationContext).apply {
                        setTextColor(getJColor(R.color.tl_color_black2))

                        // Portrait rows are 56dp tall with 16dip text, and landscape rows are 40dp
                        // tall with 14dip text.
                        if (isPortrait) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            height = DensityUtils.dp2px(56f)

                        } else {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            height = DensityUtils.dp2px(40f)
                        }
                        width = DeviceInfoUtils.getDisplayWidth(context)
                        gravity = Gravity.CENTER
                    }
                }
                // Text and the click listener are set again on every bind. Otherwise a view first
                // built for position 0 and reused for position 3 would still show item 0's name
                // and report 0.
                if (view is TLTextView) {
                    view.text = data[position].name
                    view.setTextColor(getJColor(R.color.tl_color_black2))
                    view.setOnClickListener {
                        listener.onSelected(position)
                        // Calls the outer class's dismiss, which hides the dialog only if it is
                        // showing.
                        this@PublicDetailDateMoreLayout.dismiss()
                    }
                }
                return view
            }
        }
        isClickHide = false
        view.findViewById<TLTextView>(R.id.tvCancel).setOnClickListener(::handleCancelClick)


    }

    /**
     * The dialog is hidden before onCancel runs.
     */
    private fun handleCancelClick(view: View) {
        dismiss()
        listener.onCancel()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
