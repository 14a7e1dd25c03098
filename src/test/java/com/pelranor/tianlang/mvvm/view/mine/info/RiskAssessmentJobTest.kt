package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import com.pelranor.tianlang.mvvm.view.pri.PrivateChooseActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Mine's 风险测评 (expired) -> 重新测评 -> every question answered C -> the level the server checked -> committed; Mine's
 * label and entry show it. The statement made first from Mine's locked 预约购买, which opens once assessed, without a new log-in
 */
@RunWith(RobolectricTestRunner::class)
class RiskAssessmentJobTest : IdentitySteps() {
    @Test
    fun answeringEveryQuestionGivesTheScoredLevelThatMineShows() {
        loggedIn("tok-13900000000")
        val home = home()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the user's state") { MainApplication.getInstance().isHasAuthNameAndCardNum }
        val booking = { home.findViewById<RecyclerView>(R.id.rvFunctionPrivate).getChildAt(0) } // 预约购买
        click(booking())
        click(sure(home)) // 认证提醒: 去认证, the statement first
        agreeToAll(next(home), R.id.ivAgreementsNet)
        click(home.findViewById(R.id.tvRisk))
        val result = next(home) as RiskAssessmentResultActivity
        click(result.findViewById(R.id.tvReAssessment))
        val tip = next(result)
        click(tip.findViewById(R.id.tvStartRiskAssessment))
        val question = next(tip) as RiskAssessmentQuestionActivity
        val options = question.findViewById<RecyclerView>(R.id.rvQuestion)
        waitFor("the questions") { options.childCount == 4 }
        repeat(5) { // C (3 points) each: 15, C4 积极型
            click(options.getChildAt(2))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        val agreement = next(question)
        click(agreement.findViewById(R.id.ivAgreements))
        click(agreement.findViewById(R.id.tvConfirm))
        val thisTime = next(agreement) as RiskAssessmentThisTimeResultActivity
        waitForText(thisTime, "C4 积极型")
        click(thisTime.findViewById(R.id.tvCommit))
        waitFor("the commit") { thisTime.isFinishing }
        waitFor("Mine's label") { home.findViewById<TextView>(R.id.tvRisk).text == "C4型" }

        val mine = (home as FragmentActivity).supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        waitFor("Mine's new level") { mine.mPresenter?.riskAbilityStr == "C4" }
        click(home.findViewById(R.id.tvRisk))
        waitForText(next(home), "C4型")
        click(booking())
        assertEquals(PrivateChooseActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
