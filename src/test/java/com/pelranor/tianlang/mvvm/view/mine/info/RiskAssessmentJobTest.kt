package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J32: Mine's 风险测评 (expired) -> 重新测评 -> every question answered C -> the level the server checked -> committed; Mine's entry shows it */
@RunWith(RobolectricTestRunner::class)
class RiskAssessmentJobTest : AppTest() {
    @Test
    fun answeringEveryQuestionGivesTheScoredLevelThatMineShows() {
        loggedIn("tok-13900000000")
        val home = home()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the user's state") { MainApplication.getInstance().isHasAuthNameAndCardNum }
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

        val mine = (home as FragmentActivity).supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        waitFor("Mine's new level") { mine.mPresenter?.riskAbilityStr == "C4" }
        click(home.findViewById(R.id.tvRisk))
        waitForText(next(home), "C4型")
    }
}
