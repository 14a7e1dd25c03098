package com.dalvalio.ui.tlview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.dalvalio.ui.tlview.chart.TLLineChartFillForDynamicRetracement

/**
 * 内含折线图的NestedScrollView：手指按在折线图上时，整个手势交给折线图的 onTouch（不滚动）
 */
class LineChartNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var touchChart: TLLineChartFillForDynamicRetracement? = null
    private val location = IntArray(2)
    private val chartLocation = IntArray(2)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            touchChart = findChartUnder(this, ev.rawX.toInt(), ev.rawY.toInt())
        }
        val chart = touchChart ?: return super.dispatchTouchEvent(ev)
        getLocationOnScreen(location)
        chart.getLocationOnScreen(chartLocation)
        // 折线图内坐标：x = ev.x + offsetX，y = ev.y - offsetY
        chart.onTouch(ev, chartLocation[1] - location[1], location[0] - chartLocation[0])
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchChart = null
        }
        return true
    }

    private fun findChartUnder(view: View, x: Int, y: Int): TLLineChartFillForDynamicRetracement? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TLLineChartFillForDynamicRetracement) {
            view.getLocationOnScreen(chartLocation)
            val inside = x >= chartLocation[0] && x < chartLocation[0] + view.width &&
                    y >= chartLocation[1] && y < chartLocation[1] + view.height
            return if (inside) view else null
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findChartUnder(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        return null
    }
}
