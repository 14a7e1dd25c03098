package com.pelranor.tianlang.activity

import android.app.Activity
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.view.mine.safe.ForgotTradePwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FindPayPwdActivityTest {

    @Test
    fun findPayPwdHandsOverToTheResetTradePasswordFlow() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityModel(host).toFindPayPwdActivity()
        val screen = Robolectric.buildActivity(FindPayPwdActivity::class.java,
                shadowOf(host).nextStartedActivity).setup().get()

        assertEquals(ForgotTradePwdActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
