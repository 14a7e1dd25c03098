package com.pelranor.tianlang.mvvm.view.mine.membercenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ScoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MinePointsJobTest : AppTest() {

    @Test
    fun aTasksPointsRaiseTheBalanceAndShowInTheDetail() {
        loggedIn()
        val home = home()
        home.startActivity(Intent(home, MinePointsActivity::class.java)) // as Mine's member-level entry does
        val points = next(home) as MinePointsActivity
        val balance = points.findViewById<TextView>(R.id.tvPoints)
        waitForText(points, "生日礼包")
        waitFor("the balance") { balance.text.toString() == "0" }

        val tasks = points.findViewById<RecyclerView>(R.id.rvNewUserTask)
        val birthday = (0 until tasks.childCount).map { tasks.getChildAt(it) }.first { texts(it).contains("生日礼包") }
        click(birthday)
        waitFor("the birthday points") { balance.text.toString() == "88" }
        waitForText(points, "已完成")

        click(points.findViewById<View>(R.id.tvScoreDetail))
        val detail = next(points) as ScoreDetailActivity
        waitForText(detail, "新手任务：生日礼包")
        waitForText(detail, "+88")
    }

    @Test
    fun theFirstPlansPointsAreRefusedWithoutAPlan() {
        loggedIn()
        val home = home()
        home.startActivity(Intent(home, MinePointsActivity::class.java))
        val points = next(home) as MinePointsActivity
        waitForText(points, "首次定投")
        val tasks = points.findViewById<RecyclerView>(R.id.rvNewUserTask)
        click((0 until tasks.childCount).map { tasks.getChildAt(it) }.first { texts(it).contains("首次定投") })
        waitForText(points, "您还没有定投计划，开通定投后即可领取")
        assertEquals("0", points.findViewById<TextView>(R.id.tvPoints).text.toString())
    }
}
