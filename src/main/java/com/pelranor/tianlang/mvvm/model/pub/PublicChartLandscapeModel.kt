package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicChartLandscapeContract
import io.reactivex.Observable

/**
 * 公募基金 横屏图表（走势 / 风险收益散点）
 */
class PublicChartLandscapeModel : PublicChartLandscapeContract.Model {

    /** 走势区间 */
    override fun requestPublicFundDateStep(fundCode: String): Observable<PublicFundDateStepBean> {
        return ApiClient.getService(1)
            .requestPublicFundDateStep(fundCode)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 单位净值 / 万份收益 / 七日年化 */
    override fun requestPublicFundNv(fundCode: String, startDate: String, endDate: String): Observable<LineNvReturn> {
        return ApiClient.getService(1)
            .requestPublicFundNv(fundCode, startDate, endDate)
            .compose(RxSchedulers.io_main())
    }

    /** 收益率走势（本基金 / 沪深300 / 同类平均） */
    override fun requestPublicFundNvFq(fundCode: String, startDate: String, endDate: String): Observable<LineNvFqReturn> {
        return ApiClient.getService(1)
            .requestPublicFundNvFq(fundCode, startDate, endDate)
            .compose(RxSchedulers.io_main())
    }

    /** 波动率描述 */
    override fun requestPublicFundVolatileData(securityCode: String, startDate: String, endDate: String): Observable<VolatileDataBean> {
        return ApiClient.getService(1)
            .requestPublicFundVolatileData(securityCode, startDate, endDate)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 风险收益散点 */
    override fun requestScatterPlotData(version: String, fundCode: String, startDate: String, endDate: String): Observable<ScatterPlotReturn> {
        return ApiClient.getService(1)
            .requestScatterPlotData(version, fundCode, startDate, endDate)
            .compose(RxSchedulers.io_main())
    }

    /** 本基金近期散点轨迹 */
    override fun requestScatterPlotLately(fundCode: String, dateRange: String, endDate: String, nr: String, trt: String): Observable<List<ScatterPlotFundLatelyBean>> {
        return ApiClient.getService(1)
            .requestScatterPlotLately(fundCode, dateRange, endDate, nr, trt)
            .map<List<ScatterPlotFundLatelyBean>> { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 甜点 */
    override fun requestScatterPlotSweetPoint(dateRange: String, endDate: String): Observable<ScatterPlotSweetPointReturn> {
        return ApiClient.getService(1)
            .requestScatterPlotSweetPoint(dateRange, endDate)
            .compose(RxSchedulers.io_main())
    }

    data class PublicFundDateStepReturn(val data: PublicFundDateStepBean)

    data class PublicFundDateStepBean(val records: List<PublicFundDateStep>?)

    /** 走势区间项 */
    data class PublicFundDateStep(
        val desc: String?,
        var rate: String?,
        val start_date: String?,
        val end_date: String?,
        val type: String?,
        val risk_start_date: String?,
        val risk_end_date: String?
    )

    data class LineNvReturn(val records: List<LineNvBean>?)

    data class LineNvBean(
        val date: String?,
        /** 单位净值 */
        val unitNV: String?,
        /** 万份收益 */
        val dailyPro: String?,
        /** 七日年化 */
        val weekYeild: String?
    )

    data class LineNvFqReturn(val data: List<LineNvFqBean>?)

    data class LineNvFqBean(
        val tradingDay: String?,
        val unitNVRRate: String?,
        val hsRate: String?,
        val classifyAvgRate: String?
    )

    data class VolatileDataReturn(val data: VolatileDataBean)

    data class VolatileDataBean(
        val chiNameAbbr: String?,
        /** JSON 数组文本 */
        val desArr: String?
    )

    data class ScatterPlotReturn(
        /** 每个点为 [代码, NR, TRT, ...] */
        val data: List<List<Any>>?,
        val risk_spot: List<Any>?,
        val data_version: String?,
        val version_change: String?,
        val end_date: String?,
        val indicator: List<String>?,
        val stand: ScatterPlotStand?
    )

    /** 基准点 */
    data class ScatterPlotStand(val NR: String?, val trt: String?)

    data class ScatterPlotFundLatelyReturn(val data: List<ScatterPlotFundLatelyBean>)

    data class ScatterPlotFundLatelyBean(val NR: String?, val TRT: String?)

    data class ScatterPlotSweetPointReturn(val data: ScatterPlotSweetPointBean?)

    data class ScatterPlotSweetPointBean(val NR: String?, val TRT: String?)
}
