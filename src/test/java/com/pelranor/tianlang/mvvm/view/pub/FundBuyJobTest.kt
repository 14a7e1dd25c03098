package com.pelranor.tianlang.mvvm.view.pub

import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** the detail's 购买 -> FundBuyActivity (the second card chosen, an amount, the agreements) -> trade password -> the order's detail (wrong ones: TradePwdJobTest) */
@RunWith(RobolectricTestRunner::class)
class FundBuyJobTest : PubTradeTest() {

    @Test
    fun buyingWithTheSecondCardShowsTheOrderOnIt() {
        val buy = fromDetail(R.id.tvBuy)
        waitForText(buy, "工商银行")
        click(buy, R.id.rlChoosePaymentCard)
        val cards = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvBankCard)
        waitFor("the cards") { cards.childCount == 2 }
        click(cards.getChildAt(1))
        waitForText(buy, "招商银行")
        confirm(buy, "60000") // over 工商银行's single limit, 招商银行 has none
        pay(buy, "147258")
        val detail = after(buy)
        assertEquals(PubTransactionDetailSuccessActivity::class.java, detail.javaClass)
        waitForText(detail, "天朗稳健增长混合")
        waitForText(detail, "招商银行(9911)")
    }
}
