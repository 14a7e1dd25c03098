package com.pelranor.tianlang.mvvm.view.pri

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.mitator.qarecordlib.ui.QaRecordActivity
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.pelranor.tianlang.model.ActivityModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J24: a booking's to-dos in the sign-online list (Mine's 签约待办), its recording done from there; the asset proof uploaded */
@RunWith(RobolectricTestRunner::class)
class PriSignOnlineJobTest : AppTest() {

    @Test
    fun aBookingWaitsForRecordingAndSigning() {
        loggedIn()
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth, "1") // as stored at login (icard)
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.if_qualified, "1")
        val home = home()
        ActivityModel(home).toOrderPri("天朗成长精选2号", "SX1305")
        val order = next(home) as OrderPrivateActivity
        waitFor("the booking screen's data") { order.mPresenter!!.amountMin != null && order.mPresenter!!.selectCard != null && order.mPresenter!!.address.isNotEmpty() }
        order.findViewById<EditText>(R.id.etAmount).setText("100")
        order.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        click(order.findViewById<View>(R.id.btnSubmit))
        waitFor("the booking") { order.isFinishing }

        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select() // Mine's 签约待办, in the private row
        shadowOf(Looper.getMainLooper()).idle()
        val todo = home.findViewById<RecyclerView>(R.id.rvFunctionPrivate).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("签约待办", texts(todo).first())
        click(todo)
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
        click(rv.findViewHolderForAdapterPosition(list.mPresenter!!.listData.indexOf(bean))!!.itemView.findViewById<View>(R.id.llSL))
        // the recording: both questions answered at the microphone; the recording service tells the app's server
        shadowOf(list.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val customer = Customer().also { ShadowAudioRecord.setSource(it) }
        val record = next(list) as QaRecordActivity
        waitFor("the camera") { record.findViewById<FrameLayout>(R.id.managerLY).childCount == 1 }
        click(record.findViewById<View>(R.id.layoutRecord))
        for (i in 1..2) {
            waitFor("question $i") { record.findViewById<View>(R.id.layoutIAT).isShown && record.findViewById<TextView>(R.id.tvwTitle1).text == "问题$i" }
            customer.words = "是的".toByteArray()
        }
        waitFor("the recording done") { record.isFinishing }
        waitFor("the order to sign only") { list.mPresenter!!.listData.any { it.fundName == "天朗成长精选2号" && it.businessType == 2 } }
        assertFalse(texts(list.window.decorView).contains("待完成"))
    }

    @After
    fun silence() = ShadowAudioRecord.clearSource()

    /** the customer at the microphone: silent, or saying an answer once */
    private class Customer : ShadowAudioRecord.AudioRecordSource {
        @Volatile var words: ByteArray? = null

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
            val spoken = words
            words = null
            spoken?.copyInto(audioData, offsetInBytes, 0, minOf(spoken.size, sizeInBytes))
            return sizeInBytes
        }
    }

    @Test
    fun theAssetProofUploadedAndSubmittedLeavesTheList() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPriSignOnlineListActivity()
        val list = Robolectric.buildActivity(PriSignOnlineListActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        waitForText(list.get(), "待提交")
        val rv = list.get().findViewById<RecyclerView>(R.id.rvPriSignOnlineList)
        click(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.llSCZMWJ))
        val upload = next(list.get()) as PriSignOnlineUploadFilesActivity
        val grid = upload.findViewById<RecyclerView>(R.id.rvFiles)
        waitFor("the add tile") { grid.adapter!!.itemCount == 1 }
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000) // a device up longer than the gallery's double-click guard
        click(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivBigImage))
        // the gallery (the device's part) hands back the photo picked
        val photo = File(upload.cacheDir, "asset.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(upload).receiveResult(shadowOf(upload).nextStartedActivity, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia.create().apply { realPath = photo.path })))
        waitFor("the photo uploaded and shown") { upload.mPresenter!!.listData.first().fileImageUrl.endsWith("asset.jpg.png") }
        assertEquals(2, grid.adapter!!.itemCount)
        click(upload.findViewById(R.id.tvCommit))
        waitFor("the proof submitted") { upload.isFinishing }
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast())
        list.pause().resume() // back on the list
        waitFor("the list without the proof") { list.get().mPresenter!!.listData.isEmpty() }
        waitForText(list.get(), "暂无签约待办事项")
    }
}
