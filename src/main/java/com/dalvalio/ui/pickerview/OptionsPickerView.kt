package com.dalvalio.ui.pickerview

import android.view.View
import android.view.ViewGroup
import com.dalvalio.ui.R
import com.dalvalio.ui.pickerview.lib.WheelView
import com.dalvalio.ui.pickerview.listener.OnDismissListener
import com.dalvalio.ui.pickerview.model.IPickerViewData
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLTextView

/**
 * 单列选择器：show(rootView) 在页面底部弹出滚轮，点“确定”回调选中项并关闭
 */
class OptionsPickerView(private val builder: Builder) {

    /** 选中回调：options1 为选中项下标 */
    interface OnOptionsSelectListener {
        fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View)
    }

    private var items: List<String> = emptyList()
    private var dialog: JDialog? = null
    private var onDismissListener: OnDismissListener? = null

    fun setPicker(list: List<*>) {
        items = list.map { if (it is IPickerViewData) it.getPickerViewText() else it.toString() }
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        onDismissListener = listener
    }

    fun show(rootView: View) {
        val dialog = JDialog(rootView, R.layout.tl_pickerview_options)
        this.dialog = dialog
        dialog.isClickHide = false
        dialog.dialogBg.setOnClickListener {
            if (builder.outSideCancelable) dismiss()
        }
        val layout = dialog.dialogLayout
        layout.findViewById<TLTextView>(R.id.tvPickerTitle)!!.text = builder.titleText
        val wheel = layout.findViewById<WheelView>(R.id.pickerWheel)!!
        wheel.setItems(items)
        wheel.setDividerColor(builder.dividerColor)
        wheel.dividerType = builder.dividerType
        wheel.setTextColorCenter(builder.textColorCenter)
        wheel.setTextSizeSp(builder.contentTextSize)
        val rowHeight = builder.contentTextSize * builder.lineSpacingMultiplier * wheel.resources.displayMetrics.scaledDensity
        wheel.layoutParams = wheel.layoutParams.apply { height = (rowHeight * 3).toInt() }
        layout.findViewById<View>(R.id.btnPickerCancel)!!.setOnClickListener { dismiss() }
        layout.findViewById<View>(R.id.btnPickerSubmit)!!.setOnClickListener {
            builder.listener.onOptionsSelect(wheel.currentItem, 0, 0, it)
            dismiss()
        }
        dialog.show()
    }

    fun dismiss() {
        val dialog = this.dialog ?: return
        this.dialog = null
        dialog.hide()
        onDismissListener?.onDismiss(this)
    }
}
