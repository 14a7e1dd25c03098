/*
 * Attaches description points derived from the dates, color and text to the line chart, then
 * builds the chart and refreshes the activity's point description.
 */
package com.pelranor.tianlang.mvvm.view.mine.pub

import com.dalvalio.ui.tlview.chart.TLLineChart

class PublicIncomeDetailActivityFetchPresenterHandleChartPointsClosure1x1(
    private val lineChart: TLLineChart,
    private val date: ArrayList<String>,
    private val color: Int,
    private val descText: String,
    private val activity: PublicIncomeDetailActivity
) : () -> Unit {
    override fun invoke() {
        val desc = lineChart.fixDescPoints(date, color, descText)
        lineChart.addDesc(desc)
        // The build runs only after addDesc, so the chart already holds the description points.
        activity.onMain {
            lineChart.build()
            activity.handleChartPointsDesc()
        }
    }
}
