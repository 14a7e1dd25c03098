package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import io.reactivex.Observable

/**
 * 公募基金 横屏图表（走势 / 风险收益散点）
 */
interface PublicChartLandscapeContract {
    interface View : BaseView {
        fun returnPublicFundDateStep(publicFundDateStepBean: PublicChartLandscapeModel.PublicFundDateStepBean)
        fun returnPublicFundNv(lineNvReturn: PublicChartLandscapeModel.LineNvReturn)
        fun returnPublicFundNvFq(lineNvFqReturn: PublicChartLandscapeModel.LineNvFqReturn)
        fun returnPublicFundVolatileData(volatileDataBean: PublicChartLandscapeModel.VolatileDataBean)
        fun onChartDate(data: ArrayList<TLSwitchViewWithMoreBean>, selectionIndex: Int, visibleCount: Int)
        fun onChartLeft(list: ArrayList<JLineChart.JPoint>)
        fun onChartLeft(fundList: ArrayList<JLineChart.ChartPoint>, stockIndex: ArrayList<JLineChart.ChartPoint>?, type: ArrayList<JLineChart.ChartPoint>?)
        fun onLineCharFail()
        fun onSPointDescribe(data: SPointDescribeBean)
        fun onSPointData(
            data: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, selection: SPointBeanV2Java.SPointDstBeanJava?,
            sweet: SPointBeanV2Java.SPointDstBeanJava?, fundMaxVal: Double, fundMinVal: Double,
            raxisMaxVal: Double, raxisMinVal: Double, describe: SPointDescribeBean?
        )
        fun onSPointLineData(data: MutableList<SPointBeanV2Java.SPointDstBeanJava>)
        fun onSweetPoint(sweetPoint: SPointBeanV2Java.SPointDstBeanJava)
    }

    interface Model : BaseModel2 {
        fun requestPublicFundDateStep(fundCode: String): Observable<PublicChartLandscapeModel.PublicFundDateStepBean>
        fun requestPublicFundNv(fundCode: String, startDate: String, endDate: String): Observable<PublicChartLandscapeModel.LineNvReturn>
        fun requestPublicFundNvFq(fundCode: String, startDate: String, endDate: String): Observable<PublicChartLandscapeModel.LineNvFqReturn>
        fun requestPublicFundVolatileData(securityCode: String, startDate: String, endDate: String): Observable<PublicChartLandscapeModel.VolatileDataBean>
        fun requestScatterPlotData(version: String, fundCode: String, startDate: String, endDate: String): Observable<PublicChartLandscapeModel.ScatterPlotReturn>
        fun requestScatterPlotLately(fundCode: String, dateRange: String, endDate: String, nr: String, trt: String): Observable<List<PublicChartLandscapeModel.ScatterPlotFundLatelyBean>>
        fun requestScatterPlotSweetPoint(dateRange: String, endDate: String): Observable<PublicChartLandscapeModel.ScatterPlotSweetPointReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPublicFundDateStep(fundCode: String, showDialog: Boolean)
        abstract fun requestPublicFundNv(fundCode: String, startDate: String, endDate: String, showDialog: Boolean)
        abstract fun requestPublicFundNvFq(fundCode: String, startDate: String, endDate: String, showDialog: Boolean)
        abstract fun requestPublicFundVolatileData(securityCode: String, startDate: String, endDate: String, showDialog: Boolean)
        abstract fun requestScatterPlotData(version: String, fundCode: String, startDate: String, endDate: String, showDialog: Boolean)
        abstract fun requestScatterPlotLately(fundCode: String, dateRange: String, endDate: String, nr: String, trt: String, showDialog: Boolean)
        abstract fun requestScatterPlotSweetPoint(dateRange: String, endDate: String, showDialog: Boolean)
    }
}
