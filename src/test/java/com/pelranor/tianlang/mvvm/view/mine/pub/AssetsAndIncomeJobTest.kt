package com.pelranor.tianlang.mvvm.view.mine.pub

import android.os.Looper
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** the Mine tab's public assets card opens the public assets, summed by the server from the user's holdings */
@RunWith(RobolectricTestRunner::class)
class AssetsAndIncomeJobTest : AppTest() {
    @Test
    fun minePublicAssetsShowTheHoldingsTotals() {
        loggedIn()
        val home = home() as HomeActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        waitFor("the Mine tab's assets") { texts(mine).contains("82150.50") }

        click(mine.findViewById<View>(R.id.llPublicAssets))
        val assets = next(home)

        assertEquals(PublicAssetsActivity::class.java, assets.javaClass)
        waitForText(assets, "82150.50") // 52000.00 + 30150.50
        assertEquals(listOf("+30.66", "+7664.20"), listOf(R.id.tvDayIncome, R.id.tvHoldingIncome).map { assets.findViewById<android.widget.TextView>(it).text.toString() })
    }

    @Test
    fun aHoldingsSharesShowItsConfirmedPurchasesByAccount() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPublicIncomeDetail("000311") // as the holdings lists do
        val holding = next(home)
        waitForText(holding, "累计收益 +6422.00") // the income the assets count: 52000.00 at the fund's 12.35%
        assertEquals(listOf("天朗稳健增长混合(000311)", "持有金额 52000.00"), listOf(R.id.tvFundName, R.id.tvCapital).map { holding.findViewById<android.widget.TextView>(it).text.toString() })
        click(holding.findViewById(R.id.tvShareDetail))
        val shares = next(holding)
        waitForText(shares, "45871.56")

        click(shares.findViewById<RecyclerView>(R.id.rv).getChildAt(0))
        val account = next(shares)
        assertEquals(PublicShareDetailBankActivity::class.java, account.javaClass)
        waitForText(account, "2026-11-23") // the purchase's confirmation date
    }

}
