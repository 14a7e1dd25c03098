package com.dalvalio.ui.tlview

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class TLHorizontalScrollTabViewTest {

    @Test
    fun clickingATabReportsItAndHighlightsIt() {
        val context = RuntimeEnvironment.getApplication()
        val tabs = TLHorizontalScrollTabView(context, Robolectric.buildAttributeSet().build())
        val switched = ArrayList<String>()
        tabs.initView(arrayOf("近1月", "近3月", "近1年"), 0, 80, object : TLHorizontalScrollTabView.OnTlSwitchViewBarListener {
            override fun onSwitched(index: Int, title: String, view: View) {
                switched.add("$index:$title")
            }
        })

        val third = (tabs.getChildAt(0) as LinearLayout).getChildAt(2)
        third.performClick()

        assertEquals(listOf("2:近1年"), switched)
        assertEquals(ContextCompat.getColor(context, R.color.tl_color_red),
            third.findViewById<TLTextView>(R.id.tvTabViewTitle)!!.currentTextColor)
    }
}
