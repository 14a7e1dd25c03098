package com.pelranor.tianlang.mvvm.view.mine.membercenter

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberCenterJobTest : AppTest() {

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
