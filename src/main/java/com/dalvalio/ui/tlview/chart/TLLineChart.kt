package com.dalvalio.ui.tlview.chart

import android.content.Context
import android.util.AttributeSet

/**
 * 折线图：与 [TLLineChartFillForDynamicRetracement] 相同的多折线、触摸显示、标记点与柱状数据，
 * 主折线下方不填充
 */
class TLLineChart(context: Context, attrs: AttributeSet?) : TLLineChartFillForDynamicRetracement(context, attrs) {

    override val isFill = false

    interface OnListener : TLLineChartFillForDynamicRetracement.OnListener

    fun addListener(listener: OnListener?): TLLineChart {
        super.addListener(listener)
        return this
    }
}
