package com.pelranor.tianlang.mvvm.view.pri.detail

import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** a product's detail, its charts and figures, and its product elements */
@RunWith(RobolectricTestRunner::class)
class PrivateDetailJobTest : AppTest() {

    @Test
    fun detailShowsTheProductsFiguresChartsAndElements() {
        val detail = detail()
        waitForText(detail, "天朗CTA趋势(SX1520)")
        waitForText(detail, "近一年 +21.09%")
        waitForText(detail, "区间涨幅") // the net value chart of the first period
        waitForText(detail, "近一年创新高")
        waitForText(detail, "2026年 +21.09%")
        waitForText(detail, "衡石资本") // the manager's company, in the base info page
        click(detail.findViewById<android.view.View>(R.id.rlProductElements))
        val elements = next(detail)
        assertEquals(PrivateDetailProductElementsActivity::class.java, elements.javaClass)
        waitForText(elements, "开放日：每月15日")
    }

    @Test
    fun moreOpensTheProductsNetValues() {
        val detail = detail()
        waitForText(detail, "1.7386") // the history's values, under the figures
        click(detail.findViewById<android.view.View>(R.id.tvMoreHistoryOrOpenDayValue))
        waitForText(detail, "天朗CTA趋势(历史净值)")
        val list = detail.findViewById<android.view.View>(R.id.listview2)
        waitFor("the net values, the newest first") { texts(list).run { contains("1.7386") && firstOrNull { it.startsWith("20") } == "2026-11-10" } }
    }

    /** the product's detail, as the private tab's lists open it */
    private fun detail(): android.app.Activity {
        loggedIn()
        val home = home()
        ActivityModel(home).toPrivateDetail("天朗CTA趋势", "SX1520")
        return next(home)
    }
}
