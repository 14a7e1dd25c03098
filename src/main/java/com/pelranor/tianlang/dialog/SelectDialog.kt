/*
 * Presents a wheel picker, filled from a list of strings, inside a JDialog with cancel and confirm
 * buttons. The init block fills the picker first and then wires the two buttons. Each button hides
 * the dialog before it reports to the caller's OnClickListener. On confirm, the listener gets the
 * picker's current value twice, plus the string shown at that value, found by offsetting from the
 * picker's minimum value.
 */
package com.pelranor.tianlang.dialog

import android.view.View
import android.widget.Button
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.views.NumberPickerView
import com.dalvalio.ui.tlview.JDialog

class SelectDialog(val activity: TLBaseActivity, val listener: OnClickListener,
        val listData: List<String>) {
    /**
     * Throws at construction if the activity's tlRootView is null, because of the !! operator.
     */
    val dialog: JDialog = JDialog(activity.tlRootView!!, R.layout.dialog_wheel_select_week_month)
    private var dialogView: View = dialog.dialogLayout
    private var numberPickerViewBig: NumberPickerView? = null

    init {
        initNumberPickerView()
        dialog.setClickHide(false)
        val cancel_btn: Button = dialogView.findViewById(R.id.wheel_week_cancel_btn)
        cancel_btn.setOnClickListener { view -> onCancelClicked(view) }
        val sure_btn: Button = dialogView.findViewById(R.id.week_wheel_sure_btn)
        sure_btn.setOnClickListener { view -> onSureClicked(view) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
        listener.onCancel()
    }

    private fun onSureClicked(view: View) {
        val displayedValues = numberPickerViewBig!!.displayedValues
        dismiss()
        // The same value goes to both item and setTimeType, and the Boolean the listener returns
        // is ignored. For example, if minValue is 0 and value is 2, the text is
        // displayedValues[2], the third string in listData.
        listener.onSure(numberPickerViewBig!!.value,
                numberPickerViewBig!!.value,
                displayedValues[numberPickerViewBig!!.value - numberPickerViewBig!!.minValue])
    }

    private fun initNumberPickerView() {
        numberPickerViewBig = dialogView.findViewById(R.id.numberPickerView)
        numberPickerViewBig!!.setSelectedTextColor(activity.applicationContext.resources.getColor(R.color.black))
        // The picker's choices follow listData in order, so an empty list gives the picker no
        // entries.
        numberPickerViewBig!!.updateDisplayedValues(listToArr(listData))
        numberPickerViewBig!!.setOnValueChangedListener { picker, oldVal, newVal -> onValueChanged(picker, oldVal, newVal) }
    }

    private fun onValueChanged(picker: NumberPickerView, oldVal: Int, newVal: Int) {

    }

    /**
     * Builds the nullable String array that updateDisplayedValues is given here, with the same
     * size and order as the list.
     */
    private fun listToArr(list: List<String>): Array<String?> {
        val arr = arrayOfNulls<String>(list.size)
        for (i in list.indices) {
            arr[i] = list[i]
        }
        return arr
    }

    interface OnClickListener {
        /**
         * Both item and setTimeType receive the picker value in onSureClicked.
         */
        fun onSure(item: Int, setTimeType: Int, text: String?): Boolean
        fun onCancel(): Boolean
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Hides the dialog only when it is showing, so repeated calls do nothing.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.hide()
        }
    }
}
