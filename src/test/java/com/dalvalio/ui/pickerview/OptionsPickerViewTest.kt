package com.dalvalio.ui.pickerview

import android.app.Activity
import android.view.View
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import com.dalvalio.ui.pickerview.lib.WheelView
import com.dalvalio.ui.pickerview.listener.OnDismissListener
import com.dalvalio.ui.pickerview.view.findTLRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class OptionsPickerViewTest {

    @Test
    fun submitReportsTheWheelSelectionAndDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val selected = ArrayList<Int>()
        var dismissed = false
        val picker = Builder(activity, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                selected.add(options1)
            }
        }).setTitleText("请选择").build<String>()
        picker.setPicker(arrayListOf("2021", "2022", "2023"))
        picker.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any?) {
                dismissed = true
            }
        })

        val root = findTLRootView(activity)
        picker.show(root)
        root.findViewById<WheelView>(R.id.pickerWheel)!!.currentItem = 2
        root.findViewById<View>(R.id.btnPickerSubmit)!!.performClick()

        assertEquals(listOf(2), selected)
        assertTrue(dismissed)
    }
}
