package com.pelranor.tianlang.mvvm.view.pri

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21: the private tab's rank, choose and search screens, with the server's products */
@RunWith(RobolectricTestRunner::class)
class PrivateListsJobTest : AppTest() {

    /** Home -> the private tab, clicking the entry with the given id */
    private fun fromPrivateTab(id: Int): Activity {
        loggedIn()
        val home = home() as androidx.fragment.app.FragmentActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.supportFragmentManager.fragments.first { it is NewHomePrivateFundFragment }.requireView().findViewById<android.view.View>(id))
        return next(home)
    }

    @Test
    fun rankShowsTheProductsByYearReturn() {
        val rank = fromPrivateTab(R.id.llPrivateRank)
        assertEquals(PrivateRankActivity::class.java, rank.javaClass)
        waitForText(rank, "天朗成长精选2号")
        waitForText(rank, "+120.55%") // first since launch (the year's list lies below it)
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
}
