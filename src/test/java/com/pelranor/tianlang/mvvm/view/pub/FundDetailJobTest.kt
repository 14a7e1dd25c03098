package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: a fund's detail shows its name, its latest net value and the net values' history */
@RunWith(RobolectricTestRunner::class)
class FundDetailJobTest : AppTest() {

    @Test
    fun detailShowsTheLatestNetValue() {
        val home = home()
        ActivityModel(home).toPublicDetail("000311") // a theme fund's row on the public tab
        val detail = next(home)
        waitForText(detail, "天朗稳健增长混合")
        waitForText(detail, "单位净值 (12-10)")
        waitForText(detail, "3.7872")
    }
}
