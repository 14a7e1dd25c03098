package com.pelranor.tianlang.mvvm.view.pub.detail

import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.chart.TLCakeBean
import com.dalvalio.ui.tlview.chart.TLCakeChart

/**
 * 规模变化：持有人结构饼图右侧的说明（名称、占总份额的比例）
 */
class CakeChartListener : TLCakeChart.Delegate {
    override fun onFetchRightDesc(data: TLCakeBean): String = data.desc

    override fun onFetchRightValue(data: TLCakeBean, total: Float): String =
        if (total == 0f) "--" else (data.data / total * 100).formatToPoint(2).toPercent()
}
