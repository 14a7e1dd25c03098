package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.pri.NewHomePrivateFundFragment
import com.pelranor.tianlang.mvvm.view.pri.detail.PrivateDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** the qualified-investor statements, each agreed, and the agreements accepted: the user's statement is saved */
@RunWith(RobolectricTestRunner::class)
class QualifiedInvestorJobTest : IdentitySteps() {

    @Test
    fun agreeingToEveryStatementQualifies() {
        loggedIn("tok-13900000000")
        val home = home()
        ActivityModel(home).toQualifiedInvestorIdentificationActivity()
        val screen = next(home)
        agreeToAll(screen, R.id.ivAgreementsNet)
        assertEquals("1", MainApplication.getInstance().userInfo.getString(UserInfo.Type.income_info))
    }

    /** the private rank asks an unqualified user to certify for the product (QualifiedInvestorIdentificationOneActivity); once done it opens */
    @Test
    fun agreeingForAProductOfThePrivateRankOpensIt() {
        loggedIn("tok-13900000000")
        val home = home() as FragmentActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.supportFragmentManager.fragments.first { it is NewHomePrivateFundFragment }.requireView().findViewById(R.id.llPrivateRank))
        val rank = next(home)
        waitForText(rank, "天朗成长精选2号")
        val product = { rank.findViewById<RecyclerView>(R.id.rvYear).findViewHolderForAdapterPosition(0)!!.itemView }
        click(product())
        waitForText(rank, "合格投资者认证后可见")
        click(rank.findViewById(R.id.tvSure)) // 认证提醒: 立即认证
        agreeToAll(next(rank) as QualifiedInvestorIdentificationOneActivity)
        waitFor("the rank reloaded") { click(product()); shadowOf(rank).peekNextStartedActivity() != null }
        assertEquals(PrivateDetailActivity::class.java.name, shadowOf(rank).nextStartedActivity.component!!.className)
    }
}
