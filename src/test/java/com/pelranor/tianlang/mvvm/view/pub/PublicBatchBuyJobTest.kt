package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J19: the web page's 批量买卖 (type 61, a combination's id) -> the plan's funds -> pay one amount each -> amounts -> each fund paid with the trade password */
@RunWith(RobolectricTestRunner::class)
class PublicBatchBuyJobTest : PubTradeTest() {

    @Test
    fun buyingACombinationSubmitsEachFund() {
        val tip = route { toPublicBatchBuyBusinessTipActivity("均衡配置") }
        waitForText(tip, "天朗纯债债券A")
        click(tip, R.id.tvBtnSure)
        val pay = next(tip)
        waitForText(pay, "工商银行")
        confirm(pay, "1000")
        val amounts = next(pay)
        waitForText(amounts, "合计: 3000.00元")
        click(amounts, R.id.tvBtnSure)
        val submit = next(amounts)
        repeat(3) {
            click(submit, R.id.tvBtnSure)
            pay(submit, "147258")
        }
        waitForText(submit, "天朗价值精选混合(004406) 1000.00元 申购已提交")
        waitForText(submit, "完成")
    }
}
