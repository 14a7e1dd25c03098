package com.pelranor.tianlang.mvvm.view.login

import android.view.View
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.click
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.lastStarted
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerHandlers

/** J8: the log-in's 忘记密码 -> ForgotPwdPhoneActivity -> ForgotPwdActivity with the SMS code -> the log-in screen */
@RunWith(RobolectricTestRunner::class)
class ForgotPwdJobTest : AppTest() {
    @Test
    fun resetTheLoginPasswordBySmsThenTheLogInOpens() {
        val guide = launch()
        guide.findViewById<View>(R.id.tvLogin).performClick()
        val login = next(guide)
        click(login, R.id.tvAPForgetPwd)
        val phone = next(login) as ForgotPwdPhoneActivity
        field(phone, R.id.etMobile).et.setText("13900000000")
        click(phone, R.id.tvNext)
        waitFor("the account check") { lastStarted(phone) == ForgotPwdActivity::class.java.name }
        val forgot = next(phone) as ForgotPwdActivity
        click(forgot, R.id.tvGetCode)
        waitFor("the SMS code") { AccountServerHandlers.SMS["13900000000"] != null }
        field(forgot, R.id.etCode).et.setText(AccountServerHandlers.SMS["13900000000"])
        field(forgot, R.id.etPwd).et.setText("reset678")
        click(forgot, R.id.tvConfirm)
        waitForText(forgot, "密码重置成功，请使用新密码登录") // the screen's CommonDialog
        forgot.findViewById<View>(R.id.tvSure).performClick()

        next(forgot) as LoginActivityNew
    }
}
