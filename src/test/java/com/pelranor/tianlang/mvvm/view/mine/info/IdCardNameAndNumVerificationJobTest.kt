package com.pelranor.tianlang.mvvm.view.mine.info

import android.widget.EditText
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** the name and ID number check the private tab and Mine send an unverified user to: a wrong number is refused, a valid one passes */
@RunWith(RobolectricTestRunner::class)
class IdCardNameAndNumVerificationJobTest : AppTest() {

    @Test
    fun anIdNumberWithAWrongCheckDigitIsRefused() {
        val screen = open()
        screen.findViewById<EditText>(R.id.etName).setText("李四")
        screen.findViewById<EditText>(R.id.etCardNum).setText("110105194912310021")
        click(screen.findViewById<android.view.View>(R.id.tvConfirm))
        assertEquals("您所输入的身份信息不规范，请查证后重新输入。", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aValidNameAndIdNumberAreVerified() {
        val screen = open()
        screen.findViewById<EditText>(R.id.etName).setText("李四")
        screen.findViewById<EditText>(R.id.etCardNum).setText("11010519491231002X")
        click(screen.findViewById<android.view.View>(R.id.tvConfirm))
        waitFor("the verification") { screen.isFinishing }
        assertEquals("身份信息核验通过", ShadowToast.getTextOfLatestToast())
        assertEquals("1", MainApplication.getInstance().userInfo.getString(UserInfo.Type.hasAuthNameAndCardNum))
    }

    private fun open(): android.app.Activity {
        loggedIn("tok-13900000000")
        val home = home()
        ActivityModel(home).toIdCardNameAndNumVerificationActivityActivity()
        return next(home)
    }
}
