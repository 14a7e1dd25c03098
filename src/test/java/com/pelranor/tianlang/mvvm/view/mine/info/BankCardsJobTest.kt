package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.view.ViewGroup
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.pub.PubTradeTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J20: Mine's 银行卡 (toBankCardsActivity) -> a card clicked -> trade password (CommonPwdActivity) -> the card is unbound */
@RunWith(RobolectricTestRunner::class)
class BankCardsJobTest : PubTradeTest() {

    @Test
    fun aCardUnboundWithTheTradePasswordIsGone() {
        val cards = route { toBankCardsActivity() }
        waitForText(cards, "招商银行")
        cards.findViewById<ViewGroup>(R.id.llCards).getChildAt(1).performClick()
        pay(cards, "147258")
        val again = start(Intent(cards, BankCardsActivity::class.java))
        waitForText(again, "工商银行")
        assertFalse(texts(again.window.decorView).any { it.contains("招商银行") })
    }
}
