package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.BacklogActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRCompletedFragment
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRProcessFragment
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** the public transaction records, each tab with the user's orders of its kind; a record opens its detail; an order in process is cancelled */
@RunWith(RobolectricTestRunner::class)
class TransactionRecordJobTest : PubTradeTest() {
    @Test
    fun eachTabShowsTheUsersOrdersOfItsKindAndARecordOpensItsDetail() {
        loggedIn()
        val home = home()
        ActivityModel(home).toTransactionRecordActivity(2, "") // as the Mine tab's 交易记录 does
        val records = next(home) as TransactionRecordActivity
        waitForText(records, "天朗价值精选混合") // in process: the purchase of 004406
        val tabs = records.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(2)!!.select()
        waitForText(records, "红利") // special: the dividend paid on 002105
        tabs.getTabAt(1)!!.select()
        waitForText(records, "天朗稳健增长混合") // completed: the two purchases, newest first
        val completed = records.supportFragmentManager.fragments.first { it is PubTRCompletedFragment }
        click(completed.requireView().findViewById<RecyclerView>(R.id.rv).getChildAt(0))

        val detail = shadowOf(records).nextStartedActivity
        assertEquals(PubTransactionDetailSuccessActivity::class.java.name, detail.component!!.className)
        assertEquals("20261125002105", detail.getStringExtra("orderId"))
    }

    @Test
    fun aScreenRecreatedAsOnRotationShowsOnePageAtATime() {
        loggedIn()
        val home = home()
        ActivityModel(home).toTransactionRecordActivity(2, "")
        val screen = Robolectric.buildActivity(TransactionRecordActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        screen.recreate()
        val records = screen.get()
        waitForText(records, "天朗价值精选混合")
        assertEquals(1, records.supportFragmentManager.fragments.count { it.isVisible })
        screen.pause().stop().destroy()
    }

    @Test
    fun anOrderInProcessCancelledWithTheTradePasswordLeavesTheOpenList() {
        loggedIn()
        val home = home()
        ActivityModel(home).toTransactionRecordActivity(2, "")
        val records = next(home) as TransactionRecordActivity
        waitForText(records, "天朗价值精选混合") // in process: the purchase of 004406
        val list = records.supportFragmentManager.fragments.first { it is PubTRProcessFragment }.requireView().findViewById<RecyclerView>(R.id.rv)
        val cancel = { list.getChildAt(0).findViewById<TextView>(R.id.tvCancel) }
        assertEquals("撤单", cancel().text.toString())
        click(cancel()) // the trade password asked
        pay(records, "000000")
        waitForText(records, "交易密码错误，请重新输入")
        click(records, R.id.tvSure)
        click(cancel())
        pay(records, "147258")
        waitForText(records, "撤销成功")
        waitFor("the cancelled order to leave the list") { !texts(list).contains("天朗价值精选混合") }
    }

    @Test
    fun theToDosAreTheUsersAndOneConfirmedLeavesTheList() {
        loggedIn()
        val home = home()
        ActivityModel(home).toBacklogActivity() // as the Mine tab's 待办事项 does
        val todos = next(home)
        assertEquals(BacklogActivity::class.java, todos.javaClass)
        waitForText(todos, "产品风险等级调整为R3") // 000311, a mixed fund

        click(todos.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.btnModify))
        waitFor("the confirmed to-do to leave") { texts(todos.window.decorView).none { it.contains("000311") } }
        assertTrue(texts(todos.window.decorView).contains("天朗纯债债券A(002105)"))
    }
}
