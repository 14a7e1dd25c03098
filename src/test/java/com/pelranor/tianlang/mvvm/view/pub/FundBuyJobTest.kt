package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: 买入 -> FundBuyActivity (the default card, an amount, the agreements) -> trade password -> the order's detail (wrong ones: TradePwdJobTest) */
@RunWith(RobolectricTestRunner::class)
class FundBuyJobTest : PubTradeTest() {

    private fun buy(pwd: String): android.app.Activity {
        val buy = route { toBuyFund("000311") }
        waitForText(buy, "工商银行")
        confirm(buy, "5000")
        pay(buy, pwd)
        return after(buy)
    }

    @Test
    fun buyingWithTheTradePasswordShowsTheOrder() {
        val detail = buy("147258")
        assertEquals(PubTransactionDetailSuccessActivity::class.java, detail.javaClass)
        waitForText(detail, "天朗稳健增长混合")
        waitForText(detail, "确认中")
    }
}
