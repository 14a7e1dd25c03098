package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mine's 累计收益 shows each holding's cumulative income and their total, a fund its days; Mine's product entry the user's 天狼 accounts */
@RunWith(RobolectricTestRunner::class)
class CumulativeIncomeAndProductJobTest : AppTest() {

    private fun mine(): Pair<HomeActivity, View> {
        loggedIn()
        val home = home() as HomeActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        waitFor("the Mine tab's assets") { texts(mine).contains("82150.50") }
        return home to mine
    }

    @Test
    fun cumulativeIncomeSumsTheHoldingsAndAFundShowsItsOwn() {
        val (home, mine) = mine()
        val app = MainApplication.getInstance()
        app.userInfo.putString2(UserInfo.Type.hasAuth, "1") // as the login saves the user's verified ID (icard)
        waitFor("the user's account and risk state") { app.isOpenFund && app.hasDoneRisk() && app.isRiskValid }
        shadowOf(Looper.getMainLooper()).idle()
        val grid = mine.findViewById<RecyclerView>(R.id.rvFunctionPublic)
        click(grid.findViewHolderForAdapterPosition(5)!!.itemView) // 累计收益
        val all = next(home)
        assertEquals(PublicCumulativeIncomeActivity::class.java, all.javaClass)
        waitForText(all, "累计收益 7664.20") // 6422.00 + 1242.20, the holding income of the public assets
        waitForText(all, "天朗纯债债券A(002105)  1242.20")

        click(all.findViewById<LinearLayout>(R.id.llIncomes).getChildAt(0))
        val fund: Activity = next(all)
        waitForText(fund, "天朗稳健增长混合(000311)  累计收益 6422.00")
        waitForText(fund, "  25.69") // a day's income: 6422.00 / 250
    }

    @Test
    fun productsListTheUsersTianlangAccounts() {
        val (home, mine) = mine()
        click(mine.findViewById(R.id.rlOtherProduct))
        val products = next(home)
        assertEquals(MineProductActivity::class.java, products.javaClass)
        waitForText(products, "天狼账号 TL13800000000  天狼50标准版")
        waitForText(products, "天狼50专业版  3980元/年  已开通账号 0个")
    }
}
