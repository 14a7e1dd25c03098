package com.pelranor.tianlang.mvvm.view.mine.info

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RealNameVerifiedResultActivityTest {

    @Test
    fun expiredCardLeadsToTheUploadScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityModel(host).toRealNameVerifiedResultActivity(RealNameVerifiedModel.ICardCustom(), false)
        val result = Robolectric.buildActivity(RealNameVerifiedResultActivity::class.java,
                shadowOf(host).nextStartedActivity).setup().get()

        assertEquals(View.GONE, result.findViewById<View>(R.id.llCardInfo).visibility)
        result.findViewById<TextView>(R.id.tvConfirm).performClick()

        assertEquals(RealNameVerifiedActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }
}
