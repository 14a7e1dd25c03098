package com.pelranor.tianlang.mvvm.view.pri

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.activity.TradeRecordPriActivity
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** private assets (Mine's entry) -> a holding's detail -> its trade records; its dividend way changed shows on the list and the holding */
@RunWith(RobolectricTestRunner::class)
class PrivateAssetsJobTest : AppTest() {

    @Test
    fun assetsLeadToTheHoldingAndItsTradeRecords() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPrivateAssetsActivity() // Mine's private assets entry
        val assets = next(home)
        assertEquals(PrivateAssetsActivity::class.java, assets.javaClass)
        waitForText(assets, "天朗量化对冲1号")
        waitForText(assets, "收益率 +8.62%")
        val rv = assets.findViewById<RecyclerView>(R.id.rvPrivate)
        click(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val holding = next(assets)
        waitForText(holding, "分红方式 红利再投资")
        waitForText(holding, "投入本金(元)")
        click(holding.findViewById<View>(R.id.tvTradeRecord))
        val records = next(holding)
        assertEquals(TradeRecordPriActivity::class.java, records.javaClass)
        waitForText(records, "天朗量化对冲1号")
    }

    @Test
    fun aDividendWayChangedShowsOnTheHolding() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPrivateHoldingDetailActivity("SX1201", "天朗量化对冲1号")
        val holding = Robolectric.buildActivity(PrivateHoldingDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        waitForText(holding.get(), "分红方式 红利再投资")
        click(holding.get().findViewById(R.id.tvDividend))
        val settings = Robolectric.buildActivity(PriDividendSettingsActivity::class.java, shadowOf(holding.get()).nextStartedActivity).setup()
        waitForText(settings.get(), "红利再投资")
        click(settings.get().findViewById<RecyclerView>(R.id.rv).getChildAt(0))
        val detail = next(settings.get())
        click(detail.findViewById(R.id.tvChange))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        val change = next(detail)
        change.findViewById<EditText>(R.id.etPwd).setText("147258")
        click(change.findViewById(R.id.btnConfirm))
        waitFor("the change accepted") { change.isFinishing }
        settings.pause().resume() // back on the list
        waitForText(settings.get(), "现金分红")
        holding.pause().resume() // back on the holding
        waitForText(holding.get(), "分红方式 现金分红")
    }
}
