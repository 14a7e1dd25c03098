package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Mine's other business -> transaction management -> assets proof, applied for with the login password (a wrong one refused) */
@RunWith(RobolectricTestRunner::class)
class MoreBusinessAndAssetsProofJobTest : AppTest() {
    @Test
    fun anAssetsProofIsAppliedForWithTheLoginPassword() {
        loggedIn()
        val home = home() as HomeActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById(R.id.llOtherAll))
        val management = next(home)
        assertEquals(TransactionManagementActivity::class.java, management.javaClass)

        click(management.findViewById(R.id.rlAssetsProof))
        val proof = next(management)
        click(proof.findViewById(R.id.tvApply))
        val password = next(proof)
        password.findViewById<CommonInputLayoutEditText>(R.id.etAPPwd).et.setText("abc12")
        click(password.findViewById(R.id.tvConfirm))
        assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast()) // the code's own check
        password.findViewById<CommonInputLayoutEditText>(R.id.etAPPwd).et.setText("abc12346")
        click(password.findViewById(R.id.tvConfirm))
        waitForText(proof, "登录密码错误，请重新输入")
        click(proof.findViewById(R.id.tvSure))
        click(proof.findViewById(R.id.tvApply))
        val again = next(proof)
        again.findViewById<CommonInputLayoutEditText>(R.id.etAPPwd).et.setText("abc12345")
        click(again.findViewById(R.id.tvConfirm))

        waitForText(proof, "ZC" + LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE) + "0000")
    }

}
