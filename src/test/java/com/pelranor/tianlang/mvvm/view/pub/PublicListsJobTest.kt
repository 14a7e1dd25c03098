package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the rank screen lists the first fund type by the year's return, then by the column clicked, and as filtered; the public rank's first list;
 *  Home's 风格选基 lists the funds of the style chosen */
@RunWith(RobolectricTestRunner::class)
class PublicListsJobTest : AppTest() {
    @Test
    fun rankListsTheTypeByTheClickedColumn() {
        val home = home()
        ActivityModel(home).toAllFund(true) // Mine's 买入 entry
        val rank = next(home)
        waitForText(rank, "天朗价值精选混合")
        assertEquals(listOf("天朗稳健增长混合", "天朗价值精选混合"), names(rank))

        // a column's title clicked, the header row swiped to its next columns first: its best first
        for ((column, order) in listOf("近1月" to listOf("天朗价值精选混合", "天朗稳健增长混合"), "近3月" to listOf("天朗稳健增长混合", "天朗价值精选混合"))) {
            val header = generateSequence(shown(rank.window.decorView, "最新净值")!!.parent) { it.parent }.first { it is RecyclerView } as RecyclerView
            header.scrollBy(header.width, 0)
            click(shown(rank.window.decorView, column)!!.parent as View)
            waitFor("ranked by $column") { names(rank) == order }
        }
    }

    @Test
    fun aFilterAppliedThroughItsPanelNarrowsTheRank() {
        val home = home()
        ActivityModel(home).toAllFund(true)
        val rank = next(home)
        waitForText(rank, "天朗价值精选混合")
        click(rank.findViewById<View>(R.id.imgScreen)) // 筛选
        waitForText(rank, "基金经理")
        click(shown(rank.window.decorView, "赵敏")!!) // the last group's manager of 价值精选 alone
        click(shown(rank.window.decorView, "确定")!!)
        waitFor("the rank filtered") { names(rank) == listOf("天朗价值精选混合") }
    }

    @Test
    fun publicRankListsEquityFundsByTheYear() {
        val home = home()
        ActivityModel(home).toPublicRankActivity() // Home's 基金排行 entry (JumpManager)
        val rank = next(home)
        waitForText(rank, "天朗新能源主题")
        assertEquals(listOf("天朗科技创新股票", "天朗稳健增长混合", "天朗价值精选混合", "天朗新能源主题"),
                texts(rank.window.decorView).filter { it.startsWith("天朗") })
    }

    @Test
    fun styleListsTheFundsOfTheChosenStyle() {
        val home = home()
        waitFor("Home's function grid") { texts(home.findViewById(R.id.rvFunction)).contains("风格选基") }
        val grid = home.findViewById<RecyclerView>(R.id.rvFunction)
        click((0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).contains("风格选基") })
        val style = next(home)
        assertEquals(FundByStyleActivity::class.java, style.javaClass)
        waitForText(style, "天朗纯债债券A") // 保守型: risk up to R2
        click(((style.findViewById<ViewGroup>(R.id.ctl)).getChildAt(0) as ViewGroup).getChildAt(1)) // 稳健型
        waitFor("the 稳健型 funds") { texts(style.window.decorView).filter { it.startsWith("天朗") } == listOf("天朗稳健增长混合", "天朗价值精选混合") }
        click(((style.findViewById<ViewGroup>(R.id.ctl)).getChildAt(0) as ViewGroup).getChildAt(3)) // 积极型: no fund is of R5
        waitForText(style, "筛选结果为空...")
        assertEquals(emptyList<String>(), texts(style.window.decorView).filter { it.startsWith("天朗") })
    }

    private fun names(rank: android.app.Activity) = texts(rank.window.decorView).filter { it.startsWith("天朗") && it.endsWith("混合") }

    private fun shown(view: View, text: String): View? = if (view is TextView && view.isShown && view.text == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shown(group.getChildAt(it), text) } }
}
