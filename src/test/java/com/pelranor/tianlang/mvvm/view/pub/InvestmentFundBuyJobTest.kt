package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView
import com.pelranor.tianlang.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** the detail's 定投 -> InvestmentFundBuyActivity (a cycle and a day chosen) -> trade password -> the plan, listed in 定投管理 (InvestmentManagerActivity) */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker's wheels measure their text
class InvestmentFundBuyJobTest : PubTradeTest() {

    @Test
    fun aMonthlyPlanWithTheTradePasswordIsSubmitted() {
        val screen = fromDetail(R.id.tvOrder)
        waitForText(screen, "工商银行")
        click(screen, R.id.rlCycleDate)
        val wheels = views(screen.window.decorView).filterIsInstance<WheelView>()
        drag(wheels[0], 2) // 每周 -> 每月
        drag(wheels[1], 14) // 01日 -> 15日
        click(screen, R.id.tvFinish)
        waitForText(screen, "每月15日")
        waitFor("the first day") { screen.findViewById<TextView>(R.id.tvFirstDate).text.endsWith("-15") }
        confirm(screen, "500")
        pay(screen, "147258")
        waitForText(screen, "定投申请提交成功")
        val manager = start(Intent(screen, InvestmentManagerActivity::class.java).putExtra("code", "")) // as Mine's 定投管理 starts it
        waitForText(manager, "天朗稳健增长混合(000311) 每月 500.00元")
    }

    @Test
    fun aTwoWeeklyPlanShowsAsTwoWeeklyInTheManager() {
        val screen = fromDetail(R.id.tvOrder)
        waitForText(screen, "工商银行")
        click(screen, R.id.rlCycleDate)
        drag(views(screen.window.decorView).filterIsInstance<WheelView>()[0], 1) // 每周 -> 每双周
        click(screen, R.id.tvFinish)
        waitForText(screen, "每双周")
        confirm(screen, "300")
        pay(screen, "147258")
        waitForText(screen, "定投申请提交成功")
        waitForText(start(Intent(screen, InvestmentManagerActivity::class.java).putExtra("code", "")), "天朗稳健增长混合(000311) 每双周 300.00元")
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** a user's drag of the wheel up by the given number of its items (five show at once) */
    private fun drag(wheel: View, items: Int) {
        shadowOf(Looper.getMainLooper()).idle() // the picker laid out
        assertTrue("$wheel is not shown with a size", wheel.isShown && wheel.height > 0)
        val t = SystemClock.uptimeMillis()
        val y = wheel.height / 2f
        val to = y - items * wheel.height / 5f
        listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, at) ->
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, action, wheel.width / 2f, at, 0))
        }
    }
}
