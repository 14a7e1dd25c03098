package com.dalvalio.ui.tlview

import android.view.View
import android.widget.ArrayAdapter
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class TLListViewLayoutTest {

    @Test
    fun notifyUIShowsTheWarningOnlyWhenTheListIsEmpty() {
        val layout = TLListViewLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val data = arrayListOf<String>()
        val adapter = ArrayAdapter(layout.context, android.R.layout.simple_list_item_1, data)
        layout.adapter = adapter

        layout.notifyUI(adapter)
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.tvWarn)!!.visibility)

        layout.notifyUIWithRefresh(data, arrayListOf("华夏成长"), adapter)
        assertEquals(View.GONE, layout.findViewById<View>(R.id.tvWarn)!!.visibility)
        assertEquals(View.VISIBLE, layout.findViewById<View>(R.id.tlListViewLayoutListView)!!.visibility)
    }
}
