package com.pelranor.tianlang.mvvm.view.xiaoeweb

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.JumpManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.pub.SubscribeZoneActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaidColumnsJobTest : AppTest() {

    /** clicks the row of a list under the view that shows the text */
    private fun clickRow(root: View, text: String) {
        waitFor(text) { rows(root).any { texts(it).contains(text) } }
        click(rows(root).first { texts(it).contains(text) })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePurchasedColumnOpensBoughtAPaidOneNotPurchasedAndNewFundsTheSubscriptionZone() {
        loggedIn()
        val home = home() as TLBaseActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.RTV_TransactionManagementFragmentView)) // Mine's 我的已购
        val purchased = next(home)
        clickRow(purchased.window.decorView, "私募配置实战")
        val bought = next(purchased)
        waitForText(bought, "已购买")
        waitForText(bought, "私募基金的策略类型")

        ActivityModel(home).toXETColumnDetailsActivity(true, "6", "c_104") // a row of Home's columns
        val paid = next(home)
        waitForText(paid, "未购买 ¥199")
        waitForText(paid, "全球资产配置")

        JumpManager.jump(home, "新发基金", JumpManager.AD_OR_FUNC_JUMP_TYPE_GM_XXZQ, "", "") // Home's 新发基金 function
        val zone = next(home) as SubscribeZoneActivity
        waitForText(zone, "天朗远见成长混合A")
        assertFalse(texts(zone.window.decorView).contains("天朗安心一年持有债券"))
    }
}
