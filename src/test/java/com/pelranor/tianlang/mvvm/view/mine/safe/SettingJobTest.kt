package com.pelranor.tianlang.mvvm.view.mine.safe

import android.view.View
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.AboutActivity
import com.pelranor.tianlang.activity.InstallActivity
import com.pelranor.tianlang.activity.user_info.TLAcountActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.view.login.LoginActivityNew
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.click
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.lastStarted
import com.pelranor.tianlang.mvvm.view.pub.CommonLoginPwdActivity
import com.pelranor.tianlang.views.CommonEditTextNoLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import standin.server.AccountServerHandlers

/** Mine's 设置 (and its 关于) -> 修改登录密码: the login password checked, the new one set twice (two different ones refused), then log-in again */
@RunWith(RobolectricTestRunner::class)
class SettingJobTest : AppTest() {
    @Test
    fun settingsChangeTheLoginPasswordAfterCheckingTheCurrentOne() {
        loggedIn("tok-13800000000")
        val settings = settings(home()) as SettingActivity
        click(settings, R.id.tvChangeLoginPwd)
        val check = next(settings) as CommonLoginPwdActivity
        field(check, R.id.etAPPwd).et.setText(AccountServerHandlers.FIRST_PWD)
        click(check, R.id.tvConfirm)
        waitFor("the password check") { lastStarted(settings) == ResetLoginPwdActivity::class.java.name }

        val reset = next(settings) as ResetLoginPwdActivity
        reset.findViewById<CommonEditTextNoLine>(R.id.firstTimePwd).et.setText("new24680")
        reset.findViewById<CommonEditTextNoLine>(R.id.secondTimePwd).et.setText("new13579")
        click(reset, R.id.tvConfirm)
        waitForText(reset, "密码输入不一致，请核对后重新提交！") // the mistake the screen checks, in its CommonDialog
        reset.findViewById<CommonEditTextNoLine>(R.id.secondTimePwd).et.setText("new24680")
        click(reset, R.id.tvConfirm)
        waitForText(reset, "登录密码设置成功，即将重新登录！")
        click(lastWithId(reset.window.decorView, R.id.tvSure)!!)
        next(reset) as LoginActivityNew
        assertEquals("", MainApplication.getInstance().loadTok())
    }

    /** 设置 -> 关于 -> 检查更新: the new version's file is downloaded, then 安装 opens InstallActivity (installing is the device's part) */
    @Test
    fun aboutsUpdateDownloadsTheFileThenInstallOpens() {
        loggedIn("tok-13800000000")
        val settings = settings(home()) as SettingActivity
        click(settings, R.id.tvAbout)
        val about = next(settings) as AboutActivity
        assertTrue(texts(about.window.decorView).contains("天狼 V0.9.0"))
        click(about, R.id.tvCheck)
        waitForText(about, "修复已知问题，优化使用体验")
        click(about.findViewById<View>(R.id.tv_sure))
        waitFor("the update file") { about.findViewById<View>(R.id.tvSure).isEnabled }
        click(about.findViewById<View>(R.id.tvSure))
        val install = next(about) as InstallActivity
        assertTrue(File(install.intent.getStringExtra("path")!!).length() > 0)
    }

    /** 设置 -> 天狼账号 lists the user's 天狼 accounts, saved when Home loads the user's data */
    @Test
    fun tianlangAccountsListTheUsersAccounts() {
        loggedIn("tok-13800000000")
        val settings = settings(home())
        waitFor("the user's data") { MainApplication.getInstance().userInfo.getString(UserInfo.Type.accounts).isNotEmpty() }
        click(settings.findViewById(R.id.tvAccount))
        val accounts = next(settings) as TLAcountActivity
        waitForText(accounts, "TL13800000000")
        waitForText(accounts, "TL13800000001")
    }

    /** the view with the id added last (the newest dialog's button) */
    private fun lastWithId(view: android.view.View, id: Int): android.view.View? =
            (view as? android.view.ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { lastWithId(g.getChildAt(it), id) } }
                    ?: view.takeIf { it.id == id }
}
