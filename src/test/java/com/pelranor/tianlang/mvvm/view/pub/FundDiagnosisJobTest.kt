package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the diagnosis of a user's holdings shows the shares of fund types and of funds in their market value; a fund's risk detection its risks */
@RunWith(RobolectricTestRunner::class)
class FundDiagnosisJobTest : AppTest() {

    @Test
    fun diagnosisShowsTheHoldingsShares() {
        loggedIn()
        val home = home()
        val diagnosis = start(Intent(home, FundAllDiagnosisActivity::class.java)) // Mine's 持基诊断 entry
        waitForText(diagnosis, "混合型  63.30%")
        waitForText(diagnosis, "天朗纯债债券A(002105)  30150.50  36.70%")
    }

    @Test
    fun riskDetectionCountsTheFundsRisks() {
        val home = home()
        ActivityModel(home).toPublicDetail("003718")
        val detail = next(home)
        waitForText(detail, "天朗新能源主题")
        click(detail.findViewById<View>(R.id.llRiskDetection))
        val risks = next(detail)
        waitForText(risks, "共检测16项，4项存在风险") // the items the data set holds; the others (such as 违规处罚) unknown
        click(risks.findViewById<ViewGroup>(R.id.rhasAssetAllocationRatioTitle).getChildAt(2)) // its 展开
        waitForText(risks, "资产配置比例未见失衡")
        click(risks.findViewById<ViewGroup>(R.id.rriLayout).getChildAt(1)) // 只展示高风险: the items without risk go, their content with them
        assertFalse(texts(risks.window.decorView).any { it.contains("资产配置比例") })
    }
}
