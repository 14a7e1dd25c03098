package com.pelranor.tianlang.mvvm.view.mine.membercenter

import android.content.Intent
import android.view.View
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberCenterJobTest : AppTest() {

    /** a user's click, not a double click of the one before (the app's click guards keep the last click's time) */
    private fun click(view: View) {
        OnDxClickListener.LAST_CLICK_TIME.set(0)
        ClickUtils::class.java.getDeclaredField("clicked").apply { isAccessible = true }.setBoolean(null, false)
        view.performClick()
    }

    @Test
    fun theMemberCentreShowsTheLevelOfTheUsersAssetsAndItsRules() {
        loggedIn()
        val home = home()
        home.startActivity(Intent(home, MemberCenterActivity::class.java)) // as Mine's member-centre entry does
        val centre = next(home) as MemberCenterActivity

        waitForText(centre, "金牌客户") // assets 1168350.50: the gold card is shown, reached
        waitForText(centre, "已达标")
        waitFor("the offline events' url") { centre.mPresenter.highendOfflineUrl.endsWith("offline.html?level=2") }
        click(centre.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById<View>(R.id.tvLevelName))
        assertEquals(MemberRuleActivity::class.java.name, shadowOf(centre).nextStartedActivity.component!!.className)
    }
}
