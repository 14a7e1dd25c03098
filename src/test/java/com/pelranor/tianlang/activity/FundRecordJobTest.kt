package com.pelranor.tianlang.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvalio.ui.tlview.JDialog
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import com.pelranor.tianlang.mvvm.view.pub.PubTradeTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mine's 更多业务 -> 撤单 opens the fund trade records; an order in process is cancelled with the trade password and leaves them */
@RunWith(RobolectricTestRunner::class)
class FundRecordJobTest : PubTradeTest() {
    @Test
    fun anOrderInProcessIsCancelledWithTheTradePassword() {
        val home = qualifiedHome() as HomeActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        val grid = mine.findViewById<RecyclerView>(R.id.rvFunctionPublic)
        click(grid.findViewHolderForAdapterPosition(7)!!.itemView) // 更多业务
        val more = next(home)
        click(more.findViewById(R.id.tvOrderCancel))
        val records = next(more)
        assertEquals(FundRecordActivity::class.java, records.javaClass)
        waitForText(records, "天朗价值精选混合") // the user's purchase of 004406, in process

        click(records.findViewById(R.id.tvOperate1))
        click(views(records.window.decorView).filterIsInstance<JDialog>().last().dialogLayout.findViewById(R.id.tvSure)) // 撤单确认
        waitFor("the trade password's keyboard") { views(records.window.decorView).any { it.id == R.id.aliPayKey } }
        for (key in "147258") {
            click(views(records.window.decorView).first { it.id == R.id.aliPayKey && (it as TextView).text == key.toString() })
        }
        waitFor("the cancelled order to leave") { texts(records.window.decorView).none { it.contains("天朗价值精选混合") } }
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
