package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRCompletedFragment
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J27: the public transaction records, each tab with the user's orders of its kind; a record opens its detail */
@RunWith(RobolectricTestRunner::class)
class TransactionRecordJobTest : AppTest() {
    @Test
    fun eachTabShowsTheUsersOrdersOfItsKindAndARecordOpensItsDetail() {
        loggedIn()
        val home = home()
        ActivityModel(home).toTransactionRecordActivity(2, "") // as the Mine tab's 交易记录 does
        val records = next(home)
        waitForText(records, "天朗价值精选混合") // in process: the purchase of 004406

        val tabs = records.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(2)!!.select()
        waitForText(records, "红利") // special: the dividend paid on 002105
        tabs.getTabAt(1)!!.select()
        waitForText(records, "天朗稳健增长混合") // completed: the two purchases, newest first
        val completed = (records as TransactionRecordActivity).supportFragmentManager.fragments.first { it is PubTRCompletedFragment }
        click(completed.requireView().findViewById<RecyclerView>(R.id.rv).getChildAt(0))

        val detail = shadowOf(records).nextStartedActivity
        assertEquals(PubTransactionDetailSuccessActivity::class.java.name, detail.component!!.className)
        assertEquals("20261125002105", detail.getStringExtra("orderId"))
    }

}
