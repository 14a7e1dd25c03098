package com.pelranor.tianlang.mvvm.view.pri

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** the private tab (its risk notice, its popup ad), its rank, choose, search and watchlist screens, with the server's products */
@RunWith(RobolectricTestRunner::class)
class PrivateListsJobTest : AppTest() {

    /** Home, logged in, on its private tab, its risk notice agreed to (张三 is C4) */
    private val privateTab by lazy {
        loggedIn()
        (home() as androidx.fragment.app.FragmentActivity).also {
            val tabs = it.findViewById<TabLayout>(R.id.tabLayout)
            tabs.getTabAt(2)!!.select()
            waitForText(it, "是否继续浏览？")
            val found = ArrayList<View>()
            it.window.decorView.findViewsWithText(found, "同意并继续", View.FIND_VIEWS_WITH_TEXT)
            click(found.first { v -> v.isShown })
            waitFor("the agreement") { tabs.selectedTabPosition != 2 || MainApplication.getInstance().userInfo.getInt(UserInfo.Type.priAcrossRisk) == 1 }
        }
    }

    /** Home -> the private tab, clicking the entry with the given id */
    private fun fromPrivateTab(id: Int): Activity {
        click(privateTab.supportFragmentManager.fragments.first { it is NewHomePrivateFundFragment }.requireView().findViewById<View>(id))
        return next(privateTab)
    }

    @Test
    fun rankShowsTheProductsByYearReturnAndItsStarAddsToTheWatchlist() {
        val rank = fromPrivateTab(R.id.llPrivateRank)
        assertEquals(PrivateRankActivity::class.java, rank.javaClass)
        waitForText(rank, "天朗成长精选2号")
        waitForText(rank, "+32.47%") // first by the year (成立以来 shows when its tab is tapped)
        val found = ArrayList<View>()
        rank.window.decorView.findViewsWithText(found, "天朗稳盈固收", View.FIND_VIEWS_WITH_TEXT)
        click((found.first().parent as View).findViewById(R.id.ivOptional))
        waitFor("加入自选成功") { ShadowToast.getTextOfLatestToast() == "加入自选成功" }
        rank.finish()
        waitForText(fromPrivateTab(R.id.llPrivateOptional), "天朗稳盈固收")
    }

    @Test
    fun aC4UserAgreesToTheRiskOnceAndStaysOnTheTab() {
        val home = privateTab
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.selectedTabPosition)
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        tabs.getTabAt(2)!!.select() // the next visit: instead, the popup ad of the first visit agreed since the log-in
        waitFor("the popup ad") { home.findViewById<View?>(R.id.ivPic)?.isShown == true }
        click(home.findViewById<View>(R.id.rlCancel))
        assertFalse(home.findViewById<View?>(R.id.ivPic)?.isShown == true) // closed
        assertFalse(texts(home.window.decorView).any { it.contains("是否继续浏览") })
        assertEquals(2, tabs.selectedTabPosition)
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, server.asked.count { it.endsWith("/r_sm_popup_ad") }) // once a log-in
    }

    @Test
    fun thePopupAdsPictureOpensItsLink() {
        val home = privateTab
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(2)!!.select()
        waitFor("the popup ad") { home.findViewById<View?>(R.id.ivPic)?.isShown == true }
        click(home.findViewById<View>(R.id.ivPic))
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(System.getProperty(ApiClient.SERVER_URL_PROPERTY) + "h5/aip.html", page.getStringExtra("url"))
    }

    @Test
    fun chooseListsTheProductsOfTheSelectedStrategy() {
        val choose = fromPrivateTab(R.id.llChoose)
        waitForText(choose, "天朗稳盈固收") // 全部
        val tabs = choose.findViewById<TabLayout>(R.id.tlStrategy)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "管理期货" }.select()
        waitFor("the strategy's products") { !texts(choose.window.decorView).contains("天朗稳盈固收") }
        assertEquals(listOf("天朗CTA趋势"), texts(choose.window.decorView).filter { it.startsWith("天朗") })
    }

    @Test
    fun searchFindsTheProductsByName() {
        val search = fromPrivateTab(R.id.ivSearch)
        search.findViewById<EditText>(R.id.etSearch).setText("CTA")
        waitForText(search, "天朗CTA趋势")
        assertFalse(texts(search.window.decorView).contains("天朗稳盈固收"))
    }

    @Test
    fun watchlistListsTheUsersProductsAndItsBookingOpensTheBookingScreen() {
        val watchlist = fromPrivateTab(R.id.llPrivateOptional)
        waitForText(watchlist, "天朗成长精选2号")
        waitForText(watchlist, "天朗CTA趋势")
        assertFalse(texts(watchlist.window.decorView).contains("天朗稳盈固收"))
        // the table swiped left to its last column, 操作
        val found = ArrayList<View>()
        watchlist.window.decorView.findViewsWithText(found, "最新净值", View.FIND_VIEWS_WITH_TEXT)
        (generateSequence(found.first()) { it.parent as? View }.first { it is RecyclerView } as RecyclerView).scrollBy(100000, 0)
        shadowOf(Looper.getMainLooper()).idle()
        found.clear()
        watchlist.window.decorView.findViewsWithText(found, "预约", View.FIND_VIEWS_WITH_TEXT)
        click(found.first())
        val order = next(watchlist)
        assertEquals(OrderPrivateActivity::class.java, order.javaClass)
        waitForText(order, "天朗成长精选2号(SX1305)")
    }

    @Test
    fun watchlistShowsEachRowsNameAndItsStarUnstarsTheProduct() {
        val watchlist = fromPrivateTab(R.id.llPrivateOptional)
        waitForText(watchlist, "天朗CTA趋势")
        val star = {
            val found = ArrayList<View>()
            watchlist.window.decorView.findViewsWithText(found, "天朗CTA趋势", View.FIND_VIEWS_WITH_TEXT)
            assertTrue(found.first().width > 0 && found.first().getGlobalVisibleRect(Rect()))
            (found.first().parent as View).findViewById<ImageView>(R.id.iv_optional)
        }
        assertTrue(star().isSelected)
        click(star())
        waitFor("the star off") { !star().isSelected }
        watchlist.finish()
        val again = fromPrivateTab(R.id.llPrivateOptional)
        waitForText(again, "天朗成长精选2号")
        assertFalse(texts(again.window.decorView).contains("天朗CTA趋势"))
    }
}
