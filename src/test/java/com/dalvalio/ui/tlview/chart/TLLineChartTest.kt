package com.dalvalio.ui.tlview.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import com.dalvalio.ui.UIMainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class TLLineChartTest {

    @Test
    fun showsTheLastValueUntilTouchedThenTheTouchedOne() {
        val chart = TLLineChart(RuntimeEnvironment.getApplication(), null)
        val points = arrayListOf(TLPoint(1.6e12, 1.0), TLPoint(1.7e12, 2.0), TLPoint(1.8e12, 3.0))
        val shown = ArrayList<Double>()
        chart.add(arrayListOf(TLLineListBean(0xFFFF0000.toInt(), "本基金", points, true)))
            .addListener(object : TLLineChart.OnListener {
                override fun onYTail() = "%"
                override fun onTouchesBegan(canTouchRefresh: Boolean) {}
                override fun onTouchY(point: TLPoint): String {
                    shown.add(point.y)
                    return point.y.toString()
                }
                override fun onTouchEnlargeIcon() {}
            })
        chart.layout(0, 0, 300, 400)
        val canvas = Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888))

        chart.draw(canvas)
        val now = SystemClock.uptimeMillis()
        // the plot starts 30dp from the left and is split into 3 equal columns: x=40 is the first point's
        chart.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40f, 200f, 0), 0, 0)
        chart.draw(canvas)

        assertEquals(listOf(3.0, 1.0), shown)
    }
}
