package com.pelranor.tianlang.mvvm.view.login

import android.view.View
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.click
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.lastStarted
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.logIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.AccountServerHandlers

/** the log-in's 忘记密码 -> ForgotPwdPhoneActivity -> ForgotPwdActivity with the ID number and the SMS code -> the log-in screen refuses the old password, takes the new */
@RunWith(RobolectricTestRunner::class)
class ForgotPwdJobTest : AppTest() {
    @Test
    fun resetTheLoginPasswordBySmsThenTheLogInOpens() {
        val guide = launch()
        click(guide.findViewById<View>(R.id.tvLogin))
        val login = next(guide)
        click(login, R.id.tvAPForgetPwd)
        val phone = next(login) as ForgotPwdPhoneActivity
        field(phone, R.id.etMobile).et.setText("13900000000")
        click(phone, R.id.tvNext)
        waitFor("the account check") { lastStarted(phone) == ForgotPwdActivity::class.java.name }
        val forgot = next(phone) as ForgotPwdActivity
        waitForText(forgot, "请验证尾号002X的身份证信息") // the ID number the user's ID check gave
        field(forgot, R.id.etCard).et.setText("11010519491231002X")
        click(forgot, R.id.tvGetCode)
        waitFor("the SMS code") { AccountServerHandlers.SMS["13900000000"] != null }
        field(forgot, R.id.etCode).et.setText(AccountServerHandlers.SMS["13900000000"])
        field(forgot, R.id.etPwd).et.setText("reset678")
        click(forgot, R.id.tvConfirm)
        waitForText(forgot, "密码重置成功，请使用新密码登录") // the screen's CommonDialog
        click(forgot.findViewById<View>(R.id.tvSure))

        val login2 = next(forgot) as LoginActivityNew
        logIn(login2, "13900000000", AccountServerHandlers.FIRST_PWD)
        waitFor("the old password refused") { ShadowToast.getTextOfLatestToast() == "账号或密码错误，请重新输入" }
        field(login2, R.id.etAPPwd).et.setText("reset678") // the privacy agreement stays ticked
        click(login2, R.id.tvAPLogin)
        waitFor("the log-in") { lastStarted(login2) == HomeActivity::class.java.name }
    }
}
