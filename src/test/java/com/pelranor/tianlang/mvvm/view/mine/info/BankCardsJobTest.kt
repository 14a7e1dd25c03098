package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.pub.PubTradeTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.AccountServerHandlers

/** Mine's 银行卡 (toBankCardsActivity) -> a card clicked -> trade password (CommonPwdActivity) -> the card is unbound;
 *  添加银行卡 -> bank, branch, number, phone, agreement -> SMS code and trade password -> the card is listed */
@RunWith(RobolectricTestRunner::class)
class BankCardsJobTest : PubTradeTest() {

    @Test
    fun aCardUnboundWithTheTradePasswordIsGone() {
        val cards = route { toBankCardsActivity() }
        waitForText(cards, "招商银行")
        click(cards.findViewById<ViewGroup>(R.id.llCards).getChildAt(1))
        pay(cards, "147258")
        val again = start(Intent(cards, BankCardsActivity::class.java))
        waitForText(again, "工商银行")
        assertFalse(texts(again.window.decorView).any { it.contains("招商银行") })
    }

    @Test
    fun aCardAddedWithTheSmsCodeIsListed() {
        val cards = route { toBankCardsActivity() }
        click(cards.findViewById<View>(R.id.tvAddCard))
        val add = next(cards)
        click(add.findViewById<View>(R.id.tvBank))
        choose("建设银行", confirm = true)
        click(add.findViewById<View>(R.id.tvProvinceCity))
        choose("广东省")
        choose("深圳市", confirm = true)
        add.findViewById<EditText>(R.id.etCardNum).setText("6217000010081234")
        add.findViewById<EditText>(R.id.etPhone).setText("13800000000")
        click(add.findViewById<View>(R.id.ivAgreement))
        click(add.findViewById<View>(R.id.tvNext))
        waitFor("the SMS code") { add.findViewById<View>(R.id.llCode).isShown }
        add.findViewById<EditText>(R.id.etCode).setText(AccountServerHandlers.SMS["13800000000"])
        add.findViewById<EditText>(R.id.etPwd).setText("147258")
        click(add.findViewById<View>(R.id.tvNext))
        waitFor("the card bound") { add.isFinishing }
        waitForText(start(Intent(cards, BankCardsActivity::class.java)), "建设银行 **** 1234")
    }

    /** the item that shows the text in the list of a dialog shown, clicked (and that dialog's 确定) */
    private fun choose(text: String, confirm: Boolean = false) {
        var item: View? = null
        waitFor(text) {
            item = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<RecyclerView>(R.id.rvList) }
                .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }.firstOrNull { v -> texts(v).any { it.contains(text) } }
            item != null
        }
        val sure = item!!.rootView.findViewById<View>(R.id.tvConfirm)
        click(item!!)
        if (confirm) click(sure)
    }
}
