package com.pelranor.tianlang.mvvm.view.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerHandlers

/** the guide's 登录 -> log-in by SMS code (by password: RegisterJobTest, ForgotPwdJobTest) -> Home, Mine shows the user; Mine's 退出登录 logs out
 *  (a guest's Mine then shows no one's real name or risk level); logging in again shows the user on Mine */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest : AppTest() {
    @Test
    fun logInBySmsCodeThenMineShowsTheUserAndLogOutReturnsToTheLogIn() {
        val guide = launch()
        click(guide.findViewById<View>(R.id.tvLogin))
        val login = next(guide) as LoginActivityNew
        click(login.findViewById<View>(R.id.tvAPCodeLoginOrRegist))
        field(login, R.id.etCodeAccount).et.setText("13800000000")
        click(login, R.id.tvCodeGetCode)
        waitFor("the SMS code") { AccountServerHandlers.SMS["13800000000"] != null }
        field(login, R.id.etCodeCode).et.setText(AccountServerHandlers.SMS["13800000000"])
        click(login.findViewById<View>(R.id.ivPrivacy))
        click(login, R.id.tvCodeLogin)
        waitFor("the log-in") { lastStarted(login) == HomeActivity::class.java.name }
        assertEquals("tok-13800000000", MainApplication.getInstance().loadTok())
        assertEquals("13800000000", MainApplication.getInstance().mobile)
        val home = next(login) as HomeActivity
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        waitForText(home, "张三")

        click(home, R.id.tvLoginOut)
        waitFor("the log-out") { lastStarted(home) == LoginActivityNew::class.java.name }
        assertEquals("", MainApplication.getInstance().loadTok())
        val again = next(home) as LoginActivityNew
        assertEquals("138****0000", field(again, R.id.etAPAccount).etStr)

        // a later run opens Home as a guest: Mine's 登录 -> the same mobile again -> Mine shows the user without a refresh
        val guest = launch()
        guest.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        waitForText(guest, "您还没有登录，请登录系统。")
        waitFor("no one's real name and risk level") { texts(guest.window.decorView).containsAll(listOf("未实名", "未测评")) }
        click(guest.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }.findViewById(R.id.tvSure))
        val again2 = Robolectric.buildActivity(LoginActivityNew::class.java, shadowOf(guest).nextStartedActivity).setup()
        logIn(again2.get(), "13800000000", AccountServerHandlers.FIRST_PWD)
        waitFor("the log-in again") { again2.get().isFinishing }
        again2.pause().stop().destroy() // back on Home
        waitForText(guest, "张三")
        waitFor("the user's real name and risk level") { texts(guest.window.decorView).containsAll(listOf("已实名", "C4型")) }
    }

    companion object {
        fun field(screen: Activity, id: Int): CommonInputLayoutEditText = screen.findViewById(id)

        /** the class of the screen started last (not yet followed) */
        fun lastStarted(screen: Activity) = shadowOf(screen).peekNextStartedActivity()?.component?.className

        fun click(screen: Activity, id: Int) = AppTest.click(screen.findViewById<View>(id))

        /** types the account and password, ticks the privacy agreement and presses 登录 */
        fun logIn(login: Activity, account: String, pwd: String) {
            field(login, R.id.etAPAccount).et.setText(account)
            field(login, R.id.etAPPwd).et.setText(pwd)
            AppTest.click(login.findViewById<View>(R.id.ivPrivacy))
            click(login, R.id.tvAPLogin)
        }
    }
}
