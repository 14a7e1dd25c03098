package com.pelranor.tianlang.model

import android.app.Activity
import com.pelranor.tianlang.mvvm.view.login.LoginActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityModelTest {

    @Test
    fun toLoginActivityNewHandsTheAccountAndWhereToGoToTheLoginScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ActivityModel(host).toLoginActivityNew(account = "13800000000", goHome = false)

        val login = Robolectric.buildActivity(LoginActivityNew::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("13800000000", login.getMPresenter()!!.apAccountUnDesensitization)
        assertFalse(login.getMPresenter()!!.gotoHome)
    }
}
