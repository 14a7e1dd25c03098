package com.pelranor.tianlang.mvvm.view.mine.dividend

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** a holding's dividend settings -> its account -> change (trade password) -> the list shows the new way */
@RunWith(RobolectricTestRunner::class)
class DividendSettingsJobTest : AppTest() {
    @Test
    fun changingAHoldingsDividendWayShowsTheNewWayInTheList() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPublicIncomeDetail("000311")
        val holding = next(home)
        click(holding.findViewById<View>(R.id.tvDividend))
        val list = next(holding)
        waitForText(list, "现金分红")

        click(list.findViewById<RecyclerView>(R.id.rv).getChildAt(0))
        val detail = next(list)
        click(detail.findViewById<View>(R.id.tvChange))
        click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        val change = next(detail)
        assertEquals("红利再投资", change.findViewById<TextView>(R.id.tvTargetType).text.toString())
        click(change.findViewById<View>(R.id.btnConfirm))
        assertEquals("请输入交易密码", change.findViewById<TextView>(R.id.tvErr).text.toString()) // the code's own check
        change.findViewById<EditText>(R.id.etPwd).setText("147258")
        click(change.findViewById<View>(R.id.btnConfirm))
        waitFor("the change to be accepted") { change.isFinishing }

        click(holding.findViewById<View>(R.id.tvDividend))
        waitForText(next(holding), "红利再投资(确认中)")
    }

}
