package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.pub.detail.PubTransactionDetailSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J17: a holding's 赎回 (as PublicSaleListActivity starts it) -> trade password (CommonPwdActivity) -> the order's detail, and in the lately list;
 *  its 转换 (as FundTransformListActivity starts it) -> 转入基金 searched and chosen -> trade password -> the lately list */
@RunWith(RobolectricTestRunner::class)
class FundRedemptionJobTest : PubTradeTest() {

    @Test
    fun redeemingSharesShowsTheOrder() {
        val screen = start(Intent(qualifiedHome(), FundRedemptionActivity::class.java).putExtra("f_code", "000311").putExtra("t_acco", "T1001"))
        waitForText(screen, "52000")
        confirm(screen, "2000", agree = false)
        pay(screen, "147258")
        val detail = after(screen)
        assertEquals(PubTransactionDetailSuccessActivity::class.java, detail.javaClass)
        waitForText(detail, "赎回")
        ActivityModel(detail).toTransactionRecordLatelyActivity() // as the timeout dialog's 查看订单 does
        waitForText(next(detail), "赎回 天朗稳健增长混合(000311) 2000.00")
    }

    @Test
    fun convertingSharesIntoASearchedFundShowsTheOrder() {
        val screen = start(Intent(qualifiedHome(), FundConversionActivity::class.java).putExtra("f_code", "000311").putExtra("t_acco", "T1001"))
        click(screen, R.id.tvTransferIn)
        val select = next(screen)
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
        waitForText(next(detail), "转换 天朗稳健增长混合(000311) 3000.00")
    }
}
