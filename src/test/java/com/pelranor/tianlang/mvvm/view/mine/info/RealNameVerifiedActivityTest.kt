package com.pelranor.tianlang.mvvm.view.mine.info

import android.Manifest
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.AppTest.Companion.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    @Test
    fun theFrontSideIsPhotographedAsTheFront() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(RealNameVerifiedActivity::class.java).setup().get()

        click(activity.findViewById<View>(R.id.ivIdCardSideFront))
        click(activity.findViewById<View>(R.id.item_popupwindows_camera)) // 拍照

        assertEquals(1, shadowOf(activity).nextStartedActivityForResult.requestCode) // 1: the result is shown and sent as the front
    }
}
