/*
 * Shows a two-wheel dialog for picking a repeat schedule. The left wheel offers every week, every
 * two weeks or every month, and the right wheel lists either weekday names or days 01 to 28. The
 * constructor builds the dialog, fills both wheels through getData and wires the buttons. Changing
 * the left wheel refills the right wheel and updates the stored unit. Sure, cancel and right-wheel
 * scrolls report to WheelSelectListener, whose boolean results decide whether the dialog hides.
 */
package com.pelranor.tianlang.dialog

import android.view.View
import android.widget.Button
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.NumberPickerView
import com.dalvalio.ui.tlview.JDialog

class WeekMonthSelectDialog(
        val activity: TLBaseActivity,
        val onClickListener: WheelSelectListener?
) {
    private var unitPicker: NumberPickerView? = null
    private var dayPicker: NumberPickerView? = null
    /**
     * Maps a left-wheel index to the unit passed to the listener: index 0 gives 1, index 1 gives 2
     * and index 2 gives 4.
     */
    private val units = intArrayOf(1, 2, 4)
    /**
     * Holds the last unit set by getData; it starts at 1, and getData(0) during setup keeps it at
     * 1.
     */
    private var unit = 1
    val dialog: JDialog
    private val dialogView: View

    interface WheelSelectListener {
        fun onSure(day: Int, unit: Int, displayTxt: String?): Boolean
        fun onCancel(): Boolean
    }

    /**
     * Hides unless the listener's onCancel returns true; with no listener it always hides.
     */
    private fun onCancelClicked(view: View) {
        if (onClickListener != null) {
            if (!onClickListener.onCancel()) {
                dialog.hide()
            }
        } else {
            dialog.hide()
        }
    }

    private fun onSureClicked(view: View) {
        //取出选中的值
        val datas = dayPicker!!.displayedValues
        if (onClickListener != null) {
            // The label comes from offsetting the picker value by minValue, so value 4 with
            // minValue 0 reads the fifth label; the dialog hides only when onSure returns true.
            if (onClickListener.onSure(dayPicker!!.value, unit, datas[dayPicker!!.value - dayPicker!!.minValue])) {
                dialog.hide()
            }
        } else {
            dialog.hide()
        }
    }

    //每周数据
    private fun weekDays(): Array<String?> {
        return activity.applicationContext.resources.getStringArray(R.array.weeks)
    }

    //每月数据
    private fun monthDays(): Array<String?> {
        // Builds zero-padded labels from 01 to 28, so 7 becomes 07 and 12 stays 12.
        val arr: MutableList<String> = ArrayList()
        for (i in 1..28) {
            var day = "" + i
            if (i < 10) {
                day = "0$i"
            }
            arr.add(day)
        }
        return listToArr(arr)
    }

    //根据选择类型获取不同的数据
    private fun getData(unit: Int): Array<String?> {
        // Records the unit for this index as a side effect, and later onSure calls report that
        // unit.
        this.unit = units[unit]
        LogUtils.d(
                WeekMonthSelectDialog::class.java.simpleName,
                "c_unit=${this.unit}"
        )
        // Weekly and every-two-weeks both use the weekday names; monthly uses the 28 day labels.
        return when (unit) {
            0 -> weekDays()
            1 -> weekDays()
            2 -> monthDays()
            else -> monthDays()
        }
    }

    private fun initNumberPickerView() {
        val arr = arrayOf("每周", "每两周", "每月")
        unitPicker = dialogView.findViewById(R.id.numberPickerView)
        unitPicker!!.setSelectedTextColor(
                activity.applicationContext.resources.getColor(
                        R.color.black
                )
        )
        unitPicker!!.updateDisplayedValues(arr)
        unitPicker!!.setOnValueChangedListener { picker, oldVal, newVal ->
            onUnitSelected(
                    picker,
                    oldVal,
                    newVal
            )
        }
        // The right wheel is made visible here and starts with the weekly list.
        dayPicker = dialogView.findViewById(R.id.numberPickerView1)
        dayPicker!!.visibility = View.VISIBLE
        dayPicker!!.setSelectedTextColor(
                activity.applicationContext.resources.getColor(
                        R.color.black
                )
        )
        dayPicker!!.updateDisplayedValues(getData(0))
        dayPicker!!.setOnValueChangedListener(valueChangeListener)
    }

    private fun onUnitSelected(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // getData also changes unit here, so the unit always follows the left wheel.
        dayPicker!!.updateDisplayedValues(getData(newVal))
    }

    private fun listToArr(list: List<String>): Array<String?> {
        // Copies the list into a nullable array to match the Array<String?> that getData returns.
        val arr = arrayOfNulls<String>(list.size)
        for (i in list.indices) {
            arr[i] = list[i].toString()
        }
        return arr
    }

    private val valueChangeListener: NumberPickerView.OnValueChangeListener
    /**
     * Reports each right-wheel scroll as an onSure call with its label, ignores the returned
     * boolean and leaves the dialog open.
     */
    private fun onDaySelected(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        val datas = picker.displayedValues
        if (onClickListener != null) {
            onClickListener.onSure(newVal, unit, datas[newVal - picker.minValue])
        }
    }

    fun dismiss() {
        // dismiss and show both check isShowing first, so repeated calls do nothing; closing uses
        // hide.
        if (dialog.isShowing) {
            dialog.hide()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    init {
        // tlRootView must be non-null here, and the layout must contain both pickers and both
        // buttons looked up below.
        dialog = JDialog(activity.tlRootView!!, R.layout.dialog_wheel_select_week_month)
        dialogView = dialog.dialogLayout
        initNumberPickerView()
        dialog.setClickHide(false)
        val btncancel = dialogView.findViewById<Button>(R.id.wheel_week_cancel_btn)
        btncancel.setOnClickListener { v -> onCancelClicked(v) }
        val btnsure = dialogView.findViewById<Button>(R.id.week_wheel_sure_btn)
        btnsure.setOnClickListener { v -> onSureClicked(v) }
        valueChangeListener = NumberPickerView.OnValueChangeListener { picker, oldVal, newVal ->
            onDaySelected(
                    picker,
                    oldVal,
                    newVal
            )
        }
    }
}
