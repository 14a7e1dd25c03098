package com.dalvalio.ui.excel

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvalio.ui.UIMainApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class ScrollablePanelTest {

    private class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    @Test
    fun bindsEveryCellWithItsRowAndColumn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bound = HashSet<String>()
        val panel = ScrollablePanelWithNoDataRemind(activity, null)
        activity.setContentView(panel)
        panel.setPanelAdapter(object : PanelAdapter() {
            override fun getRowCount() = 3
            override fun getColumnCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                Holder(TextView(parent.context))

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int, column: Int) {
                (holder as Holder).text.text = "$row,$column"
                bound.add("$row,$column")
            }
        })
        panel.measure(1080, 1920)
        panel.layout(0, 0, 1080, 1920)

        for (row in 0..2) for (column in 0..2) assertTrue("$row,$column", bound.contains("$row,$column"))
    }
}
