package com.pelranor.tianlang.mvvm.contract.pri.detail

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import io.reactivex.Observable

interface PrivateDetailContract {
    interface View : BaseView {
        fun onChartDate(list: ArrayList<TLSwitchViewWithMoreBean>, indexChartCycleDate: Int, indexOfChartType: Int)
        fun onChartDynamicRetracement(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, maxBack: String?, maxBackDate: String?, baseType: String)
        fun onChartNetValue(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, baseType: String)
        fun onChartScaleTrend(totalAmountPoints: ArrayList<JLineChart.ChartPoint>, maxNum: Double)
        fun returnPriDetailEarnChance(priDetailEarnChanceReturn: PrivateDetailModel.PriDetailEarnChanceReturn)
        fun returnPriDetailFixMd(priDetailFixMdReturn: PrivateDetailModel.PriDetailFixMdReturn)
        fun returnPriDetailNewHighCount(priDetailNewHighCountReturn: PrivateDetailModel.PriDetailNewHighCountReturn)
        fun returnPriDetailYearRate(priDetailYearRateReturn: PrivateDetailModel.PriDetailYearRateReturn)
        fun returnPrivateDateStep(privateFundDateStepReturn: PrivateDetailModel.PrivateFundDateStepReturn)
        fun returnPrivateDetail(privateDetailReturn: PrivateDetailModel.PrivateDetailReturn)
        fun returnPrivateDynamicRetracement(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn)
        fun returnPrivateDynamicRetracementError()
        fun returnPrivateNetValuesError()
        fun returnPrivateRateList(privateRateListReturn: PrivateDetailModel.PrivateRateListReturn)
        fun returnPrivateScaleTrend(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn)
        fun returnPrivateScaleTrendError()

    }

    interface Model : BaseModel2 {
        fun requestPrivateDetail(fundCode: String): Observable<PrivateDetailModel.PrivateDetailReturn>
        fun requestPrivateDateStep(fundCode: String): Observable<PrivateDetailModel.PrivateFundDateStepReturn>
        fun requestPrivateNetValues(fundCode: String, startDate: String, endDate: String): Observable<PrivateDetailModel.PrivateDetailNetValueReturn>
        fun requestPrivateDynamicRetracement(fundCode: String, startDate: String, endDate: String): Observable<PrivateDetailModel.PrivateDetailDynamicRetracementReturn>
        fun requestPriDetailYearRate(fundCode: String): Observable<PrivateDetailModel.PriDetailYearRateReturn>
        fun requestPriDetailNewHighCount(fundCode: String): Observable<PrivateDetailModel.PriDetailNewHighCountReturn>
        fun requestPriDetailFixMd(fundCode: String): Observable<PrivateDetailModel.PriDetailFixMdReturn>
        fun requestPrivateRateList(fundCode: String): Observable<PrivateDetailModel.PrivateRateListReturn>
        fun requestPriDetailEarnChance(fundCode: String): Observable<PrivateDetailModel.PriDetailEarnChanceReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPrivateDetail(fundCode: String, showDialog: Boolean)
        abstract fun requestPrivateDateStep(fundCode: String, showDialog: Boolean)
        abstract fun requestPrivateNetValues(fundCode: String, data: TLSwitchViewWithMoreBean, showDialog: Boolean)
        abstract fun requestPrivateDynamicRetracement(fundCode: String, data: TLSwitchViewWithMoreBean, showDialog: Boolean)
        abstract fun requestPriDetailYearRate(fundCode: String, showDialog: Boolean)
        abstract fun requestPriDetailNewHighCount(fundCode: String, showDialog: Boolean)
        abstract fun requestPriDetailFixMd(fundCode: String, showDialog: Boolean)
        abstract fun requestPrivateRateList(fundCode: String, showDialog: Boolean)
        abstract fun requestPriDetailEarnChance(fundCode: String, showDialog: Boolean)
    }
}
