package com.pelranor.tianlang.mvvm.view.pri

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mitator.qarecordlib.ui.QaRecordActivity
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: a booking's to-dos in the sign-online list (Mine's 签约待办), and its recording started from there */
@RunWith(RobolectricTestRunner::class)
class PriSignOnlineJobTest : AppTest() {

    @Test
    fun aBookingWaitsForRecordingAndSigning() {
        loggedIn()
        val home = home()
        ActivityModel(home).toOrderPri("天朗成长精选2号", "SX1305")
        val order = next(home) as OrderPrivateActivity
        waitFor("the booking screen's data") { order.mPresenter!!.amountMin != null && order.mPresenter!!.selectCard != null && order.mPresenter!!.address.isNotEmpty() }
        order.findViewById<EditText>(R.id.etAmount).setText("100")
        order.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        order.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("the booking") { order.isFinishing }

        ActivityModel(home).toPriSignOnlineListActivity()
        val list = next(home) as PriSignOnlineListActivity
        waitForText(list, "天朗成长精选2号")
        waitForText(list, "待签署")
        waitForText(list, "待提交") // the asset proof to upload
        val bean = list.mPresenter!!.listData.first { it.fundName == "天朗成长精选2号" }
        waitFor("the recording's questions") { bean.hasRequestQaSucc && bean.hasRequestSignFilesSucc }
        assertEquals(listOf("B4001", "B4002"), bean.signFilesIdList)
        val manager = TTDQARecordManager.instance
        val initialised = TTDQARecordManager::class.java.getDeclaredField("hasInitSuccess").apply { isAccessible = true }
        waitFor("Home's init of the video SDK") { initialised.getBoolean(manager) }
        val rv = list.findViewById<RecyclerView>(R.id.rvPriSignOnlineList)
        rv.findViewHolderForAdapterPosition(list.mPresenter!!.listData.indexOf(bean))!!.itemView.findViewById<View>(R.id.llSL).performClick()
        assertEquals(QaRecordActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
