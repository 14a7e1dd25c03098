package com.pelranor.tianlang.mvvm.view.pub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** a fund's detail shows its name, its latest net value and the net values' history; its 资产配置 and 规模变化 pages their rows, its 基金公司 row the company; the chart's enlarge icon opens the landscape chart */
@RunWith(RobolectricTestRunner::class)
class FundDetailJobTest : AppTest() {

    @Test
    fun detailShowsTheLatestNetValueAndItsPagesTheirRows() {
        val home = home()
        ActivityModel(home).toPublicDetail("000311") // a theme fund's row on the public tab
        val detail = next(home)
        waitForText(detail, "天朗稳健增长混合")
        waitForText(detail, "单位净值 (12-10)")
        waitForText(detail, "3.7872")

        val info = detail.findViewById<ViewGroup>(R.id.info)
        val rows = (0 until info.childCount).map { info.getChildAt(it) }
        click(rows.first { texts(it).contains("资产配置") })
        val assets = next(detail)
        waitForText(assets, "非银金融") // the last of the stock rows
        waitForText(assets, "企业债") // the last of the bond rows
        click(rows.first { texts(it).contains("规模变化") })
        waitForText(next(detail), "2025-12-31") // the last of the quarters' share rows
        val general = detail.findViewById<ViewGroup>(R.id.fundGeneral)
        click((0 until general.childCount).map { general.getChildAt(it) }.first { texts(it).contains("基金公司") })
        waitForText(next(detail), "天朗基金管理有限公司")
    }

    @Test
    fun theChartsEnlargeIconOpensTheLandscapeChart() {
        val home = home()
        ActivityModel(home).toPublicDetail("000311")
        val detail = next(home)
        waitForText(detail, "3.7872")
        val chart = detail.findViewById<View>(R.id.lineChart)
        val dp = chart.resources.displayMetrics.density
        waitFor("the landscape chart") {
            inSight(chart)
            chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888))) // drawn as the phone draws it
            // a finger on the enlarge icon, drawn at the plot's lower right corner, above the dates' 40dp
            val at = IntArray(2).also { chart.getLocationInWindow(it) }
            val x = at[0] + chart.width - chart.paddingRight - 9.5f * dp
            val y = at[1] + chart.height - chart.paddingBottom - 51f * dp
            touch(detail, x, y)
            shadowOf(detail).peekNextStartedActivity() != null
        }
        val landscape = next(detail)
        assertEquals(PublicChartLandscapeActivity::class.java, landscape.javaClass)
        waitForText(landscape, "天朗稳健增长混合")
    }
}
