package com.pelranor.tianlang.activity.user_info

import android.app.Activity
import android.view.View
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.login.LoginActivityNew
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.InputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerHandlers

/** the personal info's mobile -> old mobile's code -> new mobile and its code -> done; the personal info shows the new one, and the new one logs in */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileJobTest : AppTest() {

    @Test
    fun theNewMobileShowsInThePersonalInfo() {
        loggedIn()
        MainApplication.getInstance().userInfo.putString2(com.pelranor.tianlang.dao.UserInfo.Type.phone, "13800000000")
        val home = home()
        ActivityModel(home).toPersonInformationActivity()
        val info = next(home)
        waitForText(info, "138****0000")
        click(info, R.id.tvMobile)
        val change = next(info)
        click(change, R.id.tvSure)
        val old = next(change)
        waitForText(old, "验证码已发送至138****0000")
        old.findViewById<InputCheckCode>(R.id.inputPhone).setInputText(code("13800000000"))
        click(old, R.id.tvNext)
        waitFor("the new mobile's screen") { shadowOf(old).peekNextStartedActivity() != null }
        val input = next(old)
        input.findViewById<InputEditText>(R.id.inputPhone).input.setText("13700000001")
        click(input, R.id.tvNext)
        waitFor("the new mobile's code screen") { shadowOf(input).peekNextStartedActivity() != null }
        val check = next(input)
        check.findViewById<InputCheckCode>(R.id.inputPhone).setInputText(code("13700000001"))
        click(check, R.id.tvNext)
        waitFor("the change") { shadowOf(check).peekNextStartedActivity() != null }
        val suc = next(check)
        assertEquals("13700000001", MainApplication.getInstance().mobile)
        click(suc, R.id.tvFinish)
        waitForText(next(suc), "137****0001")
        val login = start(android.content.Intent(home, LoginActivityNew::class.java))
        LoginJobTest.logIn(login, "13700000001", AccountServerHandlers.FIRST_PWD)
        waitFor("the log-in with the new mobile") { LoginJobTest.lastStarted(login) == HomeActivity::class.java.name }
    }

    /** the stand-in server's code for a number */
    private fun code(to: String) = String.format("%06d", Math.abs(to.hashCode()) % 1000000)

    private fun click(screen: Activity, id: Int) = click(screen.findViewById<View>(id))
}
