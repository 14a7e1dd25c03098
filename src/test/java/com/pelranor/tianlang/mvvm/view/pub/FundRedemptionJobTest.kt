package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mine's 转换/赎回 -> a holding's 赎回 (继续赎回) -> its account (PublicSaleListActivity) -> trade password (CommonPwdActivity) -> the order's
 *  detail, and in the lately list; its 转换 -> its account (FundTransformListActivity) -> 转入基金 searched and chosen -> trade password -> the lately list */
@RunWith(RobolectricTestRunner::class)
class FundRedemptionJobTest : PubTradeTest() {

    @Test
    fun redeemingSharesShowsTheOrder() {
        val screen = account(R.id.cl_redemption, R.id.tvCancel)
        assertEquals(FundRedemptionActivity::class.java, screen.javaClass)
        waitForText(screen, "52000")
        assertTrue(texts(screen.window.decorView).contains("连续赎回")) // 巨额赎回's way, as the presenter starts
        confirm(screen, "2000", agree = false)
        pay(screen, "147258")
        val detail = after(screen)
        assertEquals(PubTransactionDetailSuccessActivity::class.java, detail.javaClass)
        waitForText(detail, "赎回")
        ActivityModel(detail).toTransactionRecordLatelyActivity() // as the timeout dialog's 查看订单 does
        waitForText(next(detail), "赎回 天朗稳健增长混合(000311) 2000.00 份")
    }

    @Test
    fun convertingSharesIntoASearchedFundShowsTheOrder() {
        val screen = account(R.id.cl_conversion)
        click(screen, R.id.tvTransferIn)
        val select = next(screen)
        waitForText(select, "天朗纯债债券A") // 已持有: the user's other holding
        assertFalse(texts(select.window.decorView).contains("天朗价值精选混合"))
        click(((select.findViewById<ViewGroup>(R.id.ctl)).getChildAt(0) as ViewGroup).getChildAt(2)) // 全部可转换 (of the first type, 混合型)
        waitForText(select, "天朗价值精选混合")
        assertTrue(select.findViewById<TextView>(R.id.tvAllOfType).run { isShown && text.toString() == "混合型" })
        click(select, R.id.ivSearch)
        val search = next(select)
        search.findViewById<EditText>(R.id.input).setText("纯债")
        waitForText(search, "天朗纯债债券A")
        click(search.findViewById<View>(R.id.tvConversionIn))
        waitForText(screen, "52000.00份")
        confirm(screen, "3000")
        pay(screen, "147258")
        val detail = after(screen)
        ActivityModel(detail).toTransactionRecordLatelyActivity()
        waitForText(next(detail), "转换 天朗稳健增长混合(000311) 3000.00 份")
    }

    /** Mine's 转换/赎回 list: 天朗稳健增长混合's action clicked (then the dialog's button, when given), and its account in the list that opens */
    private fun account(action: Int, dialogButton: Int? = null): Activity {
        val home = qualifiedHome()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById<RecyclerView>(R.id.rvFunctionPublic).getChildAt(1)) // 转换/赎回
        val list = next(home)
        waitForText(list, "天朗稳健增长混合")
        val rows = list.findViewById<RecyclerView>(R.id.rvConversionAndRedemption)
        click((0 until rows.childCount).map { rows.getChildAt(it) }.first { "天朗稳健增长混合" in texts(it) }.findViewById(action))
        dialogButton?.let { click(list.findViewById(it)) }
        val accounts = next(list)
        waitForText(accounts, "52000.00")
        click(accounts.findViewById<RecyclerView>(R.id.rv).getChildAt(0))
        return next(accounts)
    }
}
