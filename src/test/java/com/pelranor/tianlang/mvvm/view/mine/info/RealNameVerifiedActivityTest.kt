package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.AppTest.Companion.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RealNameVerifiedActivityTest {

    @Test
    fun confirmWithoutTheIdCardPhotosIsRefused() {
        val activity = Robolectric.buildActivity(RealNameVerifiedActivity::class.java).setup().get()

        click(activity.findViewById<View>(R.id.tvConfirm))

        assertEquals("请上传身份证头像面照片", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
