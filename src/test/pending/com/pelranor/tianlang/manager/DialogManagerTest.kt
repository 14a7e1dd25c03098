package com.pelranor.tianlang.manager

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.activity.RegisterSucceedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DialogManagerTest {

    @Test
    fun tipDialogRunsItsActionOnConfirmOnly() {
        val activity = Robolectric.buildActivity(RegisterSucceedActivity::class.java).setup().get()
        var confirmed = 0

        DialogManager.getInstance().showTipDialog(activity, "温馨提示", "内容", true, false, { confirmed++ }, "确定", "取消")
                .cancle.performClick()
        assertEquals(0, confirmed)

        DialogManager.getInstance().showTipDialog(activity, "温馨提示", "内容", true, false, { confirmed++ }, "确定", "取消")
                .sure.performClick()
        assertEquals(1, confirmed)
    }
}
