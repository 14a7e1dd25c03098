package com.pelranor.tianlang.mvvm.view.mine.safe

import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.FindPayPwdActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.pub.PubTradeTest
import com.pelranor.tianlang.views.CommonEditTextNoLine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerHandlers

/** three wrong trade passwords in a row at a purchase lock it; the lock dialog's 解锁交易密码 (FindPayPwdActivity) -> 忘记交易密码 ->
 *  the user's ID (a wrong one refused) -> SMS code -> ResetTradePwdActivity; CheckTradePwdActivity then accepts the new one */
@RunWith(RobolectricTestRunner::class)
class TradePwdJobTest : PubTradeTest() {
    @Test
    fun threeWrongPasswordsLockItUntilItIsResetBySms() {
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.phone, "13800000000") // saved at the log-in
        val buy = route { toBuyFund("000311") }
        waitForText(buy, "工商银行")
        confirm(buy, "5000")
        pay(buy, "000000")
        for (i in 1..2) {
            waitForText(buy, "交易密码错误，请重新输入")
            click(buy, R.id.tvSure)
            click(buy, R.id.tvConfirm)
            pay(buy, "000000")
        }
        waitForText(buy, "交易密码已被锁定")
        click(buy, R.id.tvSure) // 解锁交易密码
        val find = next(buy)
        assertEquals(FindPayPwdActivity::class.java, find.javaClass)
        val forgot = next(find) as ForgotTradePwdActivity
        forgot.findViewById<CommonEditTextNoLine>(R.id.etCard).et.setText("11010519491231002X") // well-formed, another user's
        click(forgot, R.id.tvGetCode)
        waitForText(forgot, "身份证号码有误，请核对后重新输入")
        click(forgot, R.id.tvSure)
        forgot.findViewById<CommonEditTextNoLine>(R.id.etCard).et.setText("110101198003150017")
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
        ActivityModel(buy).toCheckPwdActivity("to_pwd_type_update_crs_info", "")
        val check = next(buy) as CheckTradePwdActivity
        field(check, R.id.etPwd).et.setText("246810")
        click(check, R.id.tvConfirm)
        waitFor("the check") { checked == "246810" }
    }
}
