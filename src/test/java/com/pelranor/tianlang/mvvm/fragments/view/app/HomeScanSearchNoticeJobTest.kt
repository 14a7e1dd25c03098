package com.pelranor.tianlang.mvvm.fragments.view.app

import android.Manifest
import android.os.Looper
import android.os.Message
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.CaptureActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.mvvm.fragments.view.pub.HomeWNTJFragment
import com.pelranor.tianlang.mvvm.view.pub.ColumnActivity
import com.pelranor.tianlang.mvvm.view.pub.SearchFundActivity
import com.pelranor.tianlang.views.notice.HomeNoticeViewLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScanSearchNoticeJobTest : AppTest() {

    @Test
    fun homesNoticeSearchAndScanOpenWhatTheyPointAt() {
        val home = home()
        waitForText(home, "关于元旦假期基金交易安排的公告")
        val notices = home.findViewById<HomeNoticeViewLayout>(R.id.noticeViewLayout)
        click(notices.noticeView.currentView!!)
        assertEquals(System.getProperty(ApiClient.SERVER_URL_PROPERTY) + "notice/2026-12-10.html", shadowOf(home).nextStartedActivity.getStringExtra("url"))

        click(home.findViewById<View>(R.id.rlSearch))
        assertEquals(SearchFundActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(home.findViewById<View>(R.id.ivScan))
        val scan = next(home) as CaptureActivity
        scan.surfaceCreated(scan.findViewById<SurfaceView>(R.id.capture_preview).holder) // the camera's preview is up
        val link = System.getProperty(ApiClient.SERVER_URL_PROPERTY) + "news/902.html"
        Message.obtain(scan.getHandler(), R.id.decode_succeeded, Result(link, null, null, BarcodeFormat.QR_CODE)).sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(scan).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra("url"))
    }

    @Test
    fun homesNewFundsTabListsTheFundsOnSaleAndTheirNotices() {
        val home = home()
        waitFor("Home's inner tabs") { home.findViewById<ViewGroup>(R.id.llInnerTabList)?.getChildAt(0) is com.flyco.tablayout.CommonTabLayout }
        click(((home.findViewById<ViewGroup>(R.id.llInnerTabList).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2)) // 首发公募
        waitFor("the funds on sale") { texts(home.findViewById<RecyclerView>(R.id.rvSFGM)).containsAll(listOf("天朗远见成长混合A", "天朗安心一年持有债券")) }
        click(home.findViewById<RecyclerView>(R.id.rvSFGM).getChildAt(0)) // its notice, shown in a dialog
        waitForText(home, "本基金自2026年12月7日至12月18日公开发售，认购费率1.2%，单笔最低认购10元。")
    }

    @Test
    fun homesColumnsShowThreeAndTheirMoreOpensTheColumnList() {
        val home = home()
        waitFor("Home's first 3 columns and 更多") { home.findViewById<View>(R.id.llColumnMore).isShown && texts(home.findViewById(R.id.rvColumn)).contains("每周市场复盘") }
        assertFalse(texts(home.findViewById(R.id.rvColumn)).contains("资产配置大师课")) // the 4th, in the list 更多 opens
        click(home.findViewById<View>(R.id.llColumnMore))
        val columns = next(home)
        assertEquals(ColumnActivity::class.java, columns.javaClass)
        waitForText(columns, "资产配置大师课")
    }

    @Test
    fun homesReadsShowTheirAgeAndAPullAsksTheServerAgain() {
        val home = home() as androidx.fragment.app.FragmentActivity
        waitForText(home, "三季度权益市场展望") // the recommended reads, Home's last answer
        assertTrue(texts(home.window.decorView).contains("2026-12-09")) // its age: older than yesterday, it shows its date
        val srl = home.supportFragmentManager.fragments.first { it is HomeNewFragment }.requireView().findViewById<SmartRefreshLayout>(R.id.srl)
        val reads = { server.asked.count { it.endsWith("/r_recommend_read_list") } }
        val tabs = { server.asked.count { it.endsWith("/r_home_list_label") } }
        val before = reads()
        val tabsBefore = tabs()
        srl.autoRefresh() // as a pull past the header
        waitFor("the reads and tabs asked again and the refresh finished") { reads() > before && tabs() > tabsBefore && srl.state == RefreshState.None }
        waitFor("the old tab pages gone") { home.supportFragmentManager.fragments.count { it is HomeWNTJFragment } == 1 }
    }
}
