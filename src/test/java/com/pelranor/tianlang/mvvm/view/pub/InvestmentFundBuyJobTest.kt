package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: 定投 (toOrder) -> InvestmentFundBuyActivity -> trade password -> the plan, listed in 定投管理 (InvestmentManagerActivity) */
@RunWith(RobolectricTestRunner::class)
class InvestmentFundBuyJobTest : PubTradeTest() {

    @Test
    fun aPlanWithTheTradePasswordIsSubmitted() {
        val screen = route { toOrder("000311", "天朗稳健增长混合") }
        waitForText(screen, "工商银行")
        confirm(screen, "500")
        pay(screen, "147258")
        waitForText(screen, "定投申请提交成功")
        val manager = start(Intent(screen, InvestmentManagerActivity::class.java).putExtra("code", "")) // as Mine's 定投管理 starts it
        waitForText(manager, "天朗稳健增长混合(000311) 每周 500.00元")
    }
}
