package com.pelranor.tianlang.mvvm.view.mine.safe

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.click
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.views.CommonEditTextNoLine
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerHandlers

/** J11: 忘记交易密码 (as FundRecordActivity opens it) -> SMS code -> ResetTradePwdActivity; CheckTradePwdActivity then accepts the new one */
@RunWith(RobolectricTestRunner::class)
class TradePwdJobTest : AppTest() {
    @Test
    fun resetTheTradePasswordBySmsThenTheCheckAcceptsTheNewOne() {
        loggedIn("tok-13800000000")
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.phone, "13800000000") // saved at that log-in
        val home = home()
        ActivityModel(home).toForgotTradePwdActivity()
        val forgot = next(home) as ForgotTradePwdActivity
        forgot.findViewById<CommonEditTextNoLine>(R.id.etCard).et.setText("11010519491231002X")
        click(forgot, R.id.tvGetCode)
        waitFor("the SMS code") { AccountServerHandlers.SMS["13800000000"] != null }
        forgot.findViewById<CommonEditTextNoLine>(R.id.etCode).et.setText(AccountServerHandlers.SMS["13800000000"])
        click(forgot, R.id.tvConfirm)
        val reset = next(forgot) as ResetTradePwdActivity
        field(reset, R.id.etPwd).et.setText("246810")
        click(reset, R.id.tvConfirm)
        waitFor("the reset") { reset.isFinishing }

        var checked: String? = null
        RxManager().on<String>("check_pwd_succ_update_crs_info") { checked = it } // as PersonInfoMoreActivity listens
        ActivityModel(home).toCheckPwdActivity("to_pwd_type_update_crs_info", "")
        val check = next(home) as CheckTradePwdActivity
        field(check, R.id.etPwd).et.setText("246810")
        click(check, R.id.tvConfirm)
        waitFor("the check") { checked == "246810" }
    }
}
