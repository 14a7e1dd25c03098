package com.dalvalio.ui.tlview

import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class TLTextViewTest {

    @Test
    fun renderColorPaintsNegativeGreenOtherNumbersRedAndTextBlack() {
        val context = RuntimeEnvironment.getApplication()
        val view = TLTextView(context)
        fun colorFor(text: String): Int {
            view.text = text
            view.renderColor()
            return view.currentTextColor
        }
        assertEquals(ContextCompat.getColor(context, R.color.tl_color_green), colorFor("-1.25%"))
        assertEquals(ContextCompat.getColor(context, R.color.tl_color_red), colorFor("+0.80"))
        assertEquals(ContextCompat.getColor(context, R.color.tl_color_black2), colorFor("--"))
    }
}
