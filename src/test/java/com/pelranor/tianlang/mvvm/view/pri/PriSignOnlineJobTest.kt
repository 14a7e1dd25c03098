package com.pelranor.tianlang.mvvm.view.pri

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.mitator.qarecordlib.ui.QaRecordActivity
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity
import com.mitator.signstandardsdk.ui.activity.web.OrderFilesSignActivity
import com.mitator.signstandardsdk.ui.activity.web.PreviewAllActivity
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.pelranor.tianlang.model.ActivityModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** a booking's to-dos in the sign-online list (Mine's 签约待办), its recording and signing done from there; the asset proof uploaded */
@RunWith(RobolectricTestRunner::class)
class PriSignOnlineJobTest : AppTest() {

    @Test
    fun aBookingIsRecordedThenSignedFromMinesSignToDos() {
        loggedIn()
        MainApplication.getInstance().userInfo.run { putString2(UserInfo.Type.hasAuth, "1"); putString2(UserInfo.Type.if_qualified, "1") } // saved at login
        val home = home()
        ActivityModel(home).toOrderPri("天朗成长精选2号", "SX1305")
        val order = next(home) as OrderPrivateActivity
        waitFor("the booking screen's data") { order.mPresenter!!.amountMin != null && order.mPresenter!!.selectCard != null && order.mPresenter!!.address.isNotEmpty() }
        order.findViewById<EditText>(R.id.etAmount).setText("100")
        order.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        click(order.findViewById(R.id.btnSubmit))
        waitFor("the booking") { order.isFinishing }
        shadowOf(order).nextStartedActivity // its progress page, left (OrderPrivateJobTest)

        // Mine's 签约待办
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById<RecyclerView>(R.id.rvFunctionPrivate).findViewHolderForAdapterPosition(2)!!.itemView)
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
        val row = { list.mPresenter!!.listData.indexOfFirst { it.fundName == "天朗成长精选2号" } }
        click(rv.findViewHolderForAdapterPosition(row())!!.itemView.findViewById(R.id.llSL))
        // the recording: both questions answered at the microphone; the recording service tells the app's server
        shadowOf(list.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val customer = Customer().also { ShadowAudioRecord.setSource(it) }
        val record = next(list) as QaRecordActivity
        waitFor("the camera") { record.findViewById<FrameLayout>(R.id.managerLY).childCount == 1 }
        click(record.findViewById(R.id.layoutRecord))
        for (i in 1..2) {
            waitFor("question $i") { record.findViewById<View>(R.id.layoutIAT).isShown && record.findViewById<TextView>(R.id.tvwTitle1).text == "问题$i" }
            customer.words = "是的".toByteArray()
        }
        waitFor("the recording done") { record.isFinishing }
        waitFor("the order to sign only") { list.mPresenter!!.listData.any { it.fundName == "天朗成长精选2号" && it.businessType == 2 } }
        assertFalse(texts(list.window.decorView).contains("待完成"))

        // signing: each file read to its end in the SDK's reader, then all signed on the panel with the sign password
        click(rv.findViewHolderForAdapterPosition(row())!!.itemView.findViewById(R.id.llQY))
        val files = next(list) as OrderFilesSignActivity
        val fileList = files.findViewById<RecyclerView>(R.id.recyclerView)
        waitForText(files, "待确认")
        click(fileList.findViewHolderForAdapterPosition(0)!!.itemView)
        val reader = Robolectric.buildActivity(PreviewAllActivity::class.java, shadowOf(files).nextStartedActivity).setup()
        val page = shadowOf(reader.get().findViewById<WebView>(R.id.webView))
        for ((fileId, button) in listOf("B4001" to "下一份", "B4002" to "阅读完毕")) {
            waitFor("$fileId shown") { page.lastLoadedUrl?.contains(fileId) == true }
            (page.getJavascriptInterface("js_interface") as PreviewAllActivity.MyJavascriptInterface).setBtnEnable() // the viewer at the file's end
            click(reader.get().findViewById<TextView>(R.id.btnNext).also { assertEquals(button, it.text.toString()) })
        }
        assertTrue(reader.get().isFinishing)
        reader.pause().stop().destroy() // back on the files, as Android does
        waitFor("both files read") { texts(fileList).count { it == "已确认" } == 2 }
        click(files.findViewById(R.id.btnSign))
        waitFor("the sign panel") { shadowOf(files).peekNextStartedActivity() != null }
        val panel = next(files) as ContractWebviewPanelActivity
        (shadowOf(panel.findViewById<WebView>(R.id.webView)).getJavascriptInterface("js_interface") as ContractWebviewPanelActivity.PanelJsInterface)
            .signComplete("c2lnbmF0dXJlLXBuZw==") // the signature written on the panel's page
        shadowOf(Looper.getMainLooper()).idle()
        val sure = ShadowDialog.getLatestDialog()
        sure.findViewById<EditText>(R.id.edtPwd).setText("135790")
        click(sure.findViewById(R.id.chkAgree))
        click(sure.findViewById(R.id.positiveButton))
        waitFor("the files signed") { files.isFinishing }
        // the order signed: the cooling-off visit is what remains
        waitForText(list, "待完成")
        assertFalse(texts(list.window.decorView).contains("待签署"))
        assertEquals(3, list.mPresenter!!.listData.first { it.fundName == "天朗成长精选2号" }.businessType)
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
