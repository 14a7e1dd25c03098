package com.pelranor.tianlang.mvvm.view.login

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.RegisterSucceedActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.view.mine.info.IdCardNameAndNumVerificationActivity
import com.pelranor.tianlang.mvvm.view.mine.info.IdentitySteps
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.click
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.lastStarted
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.logIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerHandlers

/** the log-in's 注册 -> RegisterActivityNew with the server's SMS code -> RegisterSucceedActivity -> log-in with the new password;
 *  Mine shows the new user unassessed and sends them to the ID check */
@RunWith(RobolectricTestRunner::class)
class RegisterJobTest : IdentitySteps() {
    @Test
    fun registerWithTheSmsCodeThenLogInWithTheNewPassword() {
        val guide = launch()
        click(guide.findViewById<View>(R.id.tvLogin))
        val login = next(guide)
        click(login, R.id.tvRegister)
        val register = next(login) as RegisterActivityNew
        field(register, R.id.etCodeAccount).et.setText("13700000000")
        click(register, R.id.tvCodeGetCode)
        waitFor("the SMS code") { AccountServerHandlers.SMS["13700000000"] != null }
        field(register, R.id.etCodeCode).et.setText(AccountServerHandlers.SMS["13700000000"])
        field(register, R.id.etCodePwd).et.setText("new12345")
        click(register.findViewById<View>(R.id.ivPrivacy))
        click(register, R.id.tvCodeLogin)
        waitFor("the registration") { lastStarted(register) == RegisterSucceedActivity::class.java.name }

        val succeeded = next(register) as RegisterSucceedActivity
        waitForText(succeeded, "注册成功")
        click(succeeded, R.id.tvSucceed)
        val login2 = next(succeeded) as LoginActivityNew
        logIn(login2, "13700000000", "new12345")
        waitFor("the log-in") { lastStarted(login2) == HomeActivity::class.java.name }
        assertEquals("tok-13700000000", MainApplication.getInstance().loadTok())

        // the new user has had no ID check: Mine's 预约购买 sends them to it
        val home = next(login2)
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the user's state") { MainApplication.getInstance().userInfo.getString(UserInfo.Type.isRisk).isNotEmpty() }
        waitForText(home, "未测评") // no risk assessment until they take one
        click(home.findViewById<RecyclerView>(R.id.rvFunctionPrivate).getChildAt(0))
        waitForText(home, "请进行身份认证。")
        click(sure(home))
        next(home) as IdCardNameAndNumVerificationActivity
    }
}
