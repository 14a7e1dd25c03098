package com.pelranor.tianlang.mvvm.view.pub.detail

import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.tlview.chart.TLLineChart
import com.dalvalio.ui.tlview.chart.TLPoint

/**
 * 规模变化：净资产折线图的触摸回调，触摸时显示该点的净资产（亿元）
 */
class LineChartListener : TLLineChart.OnListener {
    override fun onYTail(): String = ""

    override fun onTouchesBegan(canTouchRefresh: Boolean) {
    }

    override fun onTouchY(point: TLPoint): String = point.y.formatToPoint(2).toString()

    override fun onTouchEnlargeIcon() {
    }
}
