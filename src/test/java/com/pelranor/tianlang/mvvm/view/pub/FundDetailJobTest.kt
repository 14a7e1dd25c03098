package com.pelranor.tianlang.mvvm.view.pub

import android.view.ViewGroup
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: a fund's detail shows its name, its latest net value and the net values' history; its 资产配置 and 规模变化 pages their rows, its 基金公司 row the company */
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
}
