/*
 * Handles the scatter-plot API response and turns it into points and axis bounds for callBack.
 * When the response has points, they are parsed into rs and passed to fetchMaxMin. Inside
 * fetchMaxMin's callback, ten cache rows are stored and callBack is invoked with the points plus
 * any risk point. When the response has no points, a non-empty cached row is refreshed and
 * reported instead. With no usable cache, the request is repeated with the default spVersion.
 * Errors report an empty list with zero bounds.
 */
package com.pelranor.tianlang.model.pub

import android.content.Context

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class SPointModelV2RequestSPointDataCopyClosure2(
    private val context: Context, private val showDialog: Boolean, private val fundName: String, private val cacheBean: SPointBeanV2Java?,
    private val tag: String, private val fundCode: String, private val startDateData: String, private val endDateData: String,
    private val callBack: (rs: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, standPoint: SPointBeanV2Java.SPointDstBeanJava?, minNR: Double, maxNR: Double, minTRT: Double, maxTRT: Double, describeBean: SPointDescribeBean?, endDate: String?, riskPoint: SPointBeanV2Java.SPointDstBeanJava?) -> Unit,
    private val rs: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, private val tagNew: String
) : TLRxObserver<PublicChartLandscapeModel.ScatterPlotReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
    }

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
        val rs = ArrayList<SPointBeanV2Java.SPointDstBeanJava>()
        // The error path reports an empty list, all four bounds as 0.0, and null for the stand
        // point, description, end date and risk point.
        callBack.invoke(rs, null, 0.0, 0.0, 0.0, 0.0, null, null, null)
    }

    override fun _onNext(scatterPlotReturn: PublicChartLandscapeModel.ScatterPlotReturn) {
        val data = scatterPlotReturn.data
        val riskPointData = scatterPlotReturn.risk_spot
        // A missing data_version falls back to the default spVersion, and that value is stored in
        // every cache row written below.
        val version = scatterPlotReturn.data_version ?: SPointModelV2.spVersion
        scatterPlotReturn.version_change
        val endDate = scatterPlotReturn.end_date
        val indicator = scatterPlotReturn.indicator
        val stand = scatterPlotReturn.stand
        var describeBean: SPointDescribeBean? = null
        // describeBean stays null unless both the indicator list and fundName are non-empty.
        if (indicator != null && indicator.isNotEmpty() && fundName.isNotEmpty()) {
            describeBean = SPointDescribeBean(fundName, indicator as ArrayList<String>)
        }
        if (data == null || data.isEmpty()) {
            //如果拿到的数据为空，并且有缓存，就读取缓存
            if (cacheBean?.data != null && cacheBean.data.isNotEmpty()) {
                val cache = cacheBean.data
                cache.forEach {
                    // The isSecurityCode flag is recomputed against the current fundCode, so
                    // cached points mark the fund being asked for now.
                    it.isSecurityCode = it.SecurityCode == fundCode
                }
                // Stand values arrive as strings, and a missing or non-numeric value becomes 0.0;
                // for example, NR "abc" gives x = 0.0.
                val standPoint = SPointBeanV2Java.SPointDstBeanJava(
                    stand?.NR?.toDoubleOrNull() ?: 0.0,
                    stand?.trt?.toDoubleOrNull() ?: 0.0, false, ""
                )
                cacheBean.standPoint = standPoint
                cacheBean.timeStamp = System.currentTimeMillis()
                // The refreshed stand point and timestamp are written back, while the cached
                // min/max bounds are reused unchanged.
                MainApplication.instance.getDaoSession().sPointBeanV2JavaDao.insertOrReplace(cacheBean)
                val rs = ArrayList<SPointBeanV2Java.SPointDstBeanJava>()
                rs.addAll(cacheBean.data)
                var riskPoint = SPointBeanV2Java.SPointDstBeanJava(
                    0.0, 0.0, false,
                    fundCode
                )
                // The risk point defaults to (0.0, 0.0) tagged with fundCode, and it is appended
                // to the reported list only when risk_spot is non-empty.
                if (riskPointData != null && riskPointData.isNotEmpty()) {
                    riskPoint = SPointModelV2.parseOneSPoint(riskPointData, fundCode)
                    rs.add(riskPoint)
                }
                callBack.invoke(
                    rs, cacheBean.standPoint, cacheBean.minNR, cacheBean.maxNR, cacheBean.mintrt,
                    cacheBean.maxtrt, describeBean, endDate, riskPoint
                )
            } else {
                // This retry passes spVersion rather than the version from the response, and the
                // return below keeps the parsing path from running on empty data.
                SPointModelV2.requestSPointData(
                    context, showDialog, fundName, SPointModelV2.spVersion, tag,
                    fundCode, startDateData, endDateData, callBack
                )
            }
            return
        }

        // rs is the list supplied by the constructor, so the parsed points are appended to it
        // rather than to a new list.
        rs.addAll(SPointModelV2.parseSPoint(data, fundCode))

        val standPoint = SPointBeanV2Java.SPointDstBeanJava(
            stand?.NR?.toDoubleOrNull() ?: 0.0,
            stand?.trt?.toDoubleOrNull() ?: 0.0, false, ""
        )
        // The bounds are computed from rs alone, before any risk point is added, so the risk point
        // never widens min/max.
        SPointModelV2.fetchMaxMin(rs, { maxX, minX, maxY, minY ->
            // 同一份数据写入10条缓存
            for (i in 1..10) {
                val sPointBean = SPointBeanV2Java(
                    null, tagNew + i, System.currentTimeMillis(), tag, version,
                    rs, standPoint, maxX, minX, maxY, minY
                )
                MainApplication.instance.getDaoSession().sPointBeanV2JavaDao.insertOrReplace(sPointBean)
            }

            val tempData = ArrayList<List<Any>>()
            // Raw rows are copied so the risk row can be appended without changing data, leaving
            // the cached rs without the risk point.
            tempData.addAll(data)
            var riskPoint = SPointBeanV2Java.SPointDstBeanJava(
                0.0,
                0.0, false, fundCode
            )
            if (riskPointData != null && riskPointData.isNotEmpty()) {
                tempData.add(riskPointData)
                riskPoint = SPointModelV2.parseOneSPoint(riskPointData, fundCode)
            }
            val copyRs = ArrayList<SPointBeanV2Java.SPointDstBeanJava>()
            copyRs.addAll(SPointModelV2.parseSPoint(tempData, fundCode))
            // fetchMaxMin supplies the bounds as maxX, minX, maxY, minY, and callBack receives
            // them reordered as minX, maxX, minY, maxY.
            callBack.invoke(
                copyRs, standPoint, minX, maxX, minY,
                maxY, describeBean, endDate, riskPoint
            )
        })
    }
}
