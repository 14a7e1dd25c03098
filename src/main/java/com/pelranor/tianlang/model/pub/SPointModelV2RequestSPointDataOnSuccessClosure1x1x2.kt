/*
 * Handles the response of a scatter-plot request for one fund as an Rx observer and always reports
 * the outcome through a single nine-argument callback. When the response has points, they are
 * parsed, their bounds are computed by SPointModelV2.fetchMaxMin, and the result is saved to the
 * database unless the tag is "成立以来". When the response is empty, the points in cacheBean are
 * reused: they are re-flagged, given a new stand point and timestamp, and saved again in the
 * background. Errors, and an empty response with no cache, both yield an empty list, zeros and
 * nulls.
 */
package com.pelranor.tianlang.model.pub

import android.content.Context
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.bean.SPointBeanV2Java.SPointDstBeanJava
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * rs is supplied by the caller and is only appended to, never cleared. The callback receives, in
 * order: the points, the stand point, the minimum and maximum of X, the minimum and maximum of Y,
 * the describe bean, the end date and the risk spot.
 */
class SPointModelV2RequestSPointDataOnSuccessClosure1x1x2(context: Context?, showDialog: Boolean, private val fundName: String, private val cacheBean: SPointBeanV2Java?, private val callBack: (ArrayList<SPointDstBeanJava>, SPointDstBeanJava?, Double, Double, Double, Double, SPointDescribeBean?, String?, SPointDstBeanJava?) -> Unit, private val fundCode: String, private val rs: ArrayList<SPointDstBeanJava>, private val tag: String, private val tagNew: String) : TLRxObserver<PublicChartLandscapeModel.ScatterPlotReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        // Uses the same empty shape as the empty-response branch when no cache exists.
        callBack.invoke(ArrayList(), null, 0.0, 0.0, 0.0, 0.0, null, null,null)
    }

    override fun _onCompleted() {

    }

    override fun _onSubscribe(disposable: Disposable?) {
        // Adds the subscription to the shared SPointModelV2.mRxManage so that it can be disposed
        // with the model's other requests.
        SPointModelV2.mRxManage.add(disposable)
    }

    override fun _onNext(scatterPlotReturn: PublicChartLandscapeModel.ScatterPlotReturn) {
        val data = scatterPlotReturn.data
        val riskSpot = scatterPlotReturn.risk_spot
        // When the response has no data_version, the version saved with the cache falls back to
        // SPointModelV2.spVersion.
        val dataVersion = scatterPlotReturn.data_version ?: SPointModelV2.spVersion
        scatterPlotReturn.version_change
        val endDate = scatterPlotReturn.end_date
        val indicator = scatterPlotReturn.indicator
        val stand = scatterPlotReturn.stand
        var sPointDescribeBean: SPointDescribeBean? = null
        // The describe bean is built only when there are indicators and a non-empty fundName; the
        // cast requires indicator to actually be an ArrayList.
        if (indicator?.isNotEmpty() == true && fundName.isNotEmpty()) {
            sPointDescribeBean = SPointDescribeBean(fundName, indicator as ArrayList<String>)
        }
        if (data == null || data.isEmpty()) {
            // No fresh points: fall back to the cached data, if any
            if (cacheBean?.data != null && cacheBean?.data!!.isNotEmpty()) {
                val cdata = cacheBean?.data
                for (bean in cdata!!) {
                    // Marks only those cached points whose SecurityCode equals fundCode.
                    bean.isSecurityCode = bean.SecurityCode == fundCode
                }
                // Missing or unparsable stand values become 0.0; for example, NR "1.5" with trt
                // null gives the point (1.5, 0.0).
                val standPointJava = SPointDstBeanJava(stand?.NR?.toDoubleOrNull()
                        ?: 0.0, stand?.trt?.toDoubleOrNull() ?: 0.0, false, "")
                cacheBean?.standPoint = standPointJava
                cacheBean?.timeStamp = System.currentTimeMillis()
                // Writes the updated cacheBean off the calling thread.
                ThreadUtils.execute(SPointModelV2RequestSPointDataOnSuccess_onNextClosure1x1x2x2(cacheBean))
                val rs1 = ArrayList<SPointDstBeanJava>()
                rs1.addAll(cacheBean?.data!!)
                var riskSpotJava: SPointDstBeanJava?
                riskSpotJava = SPointDstBeanJava(0.0, 0.0, true, fundCode)
                if (riskSpot != null && riskSpot?.isNotEmpty() == true) {
                    riskSpotJava = SPointModelV2.parseOneSPoint(riskSpot, fundCode)
                    rs1.add(riskSpotJava)
                }
                callBack.invoke(rs1, cacheBean?.standPoint, cacheBean!!.minNR, cacheBean!!.maxNR, cacheBean!!.mintrt
                        , cacheBean!!.maxtrt, sPointDescribeBean, endDate,riskSpotJava)
            } else {
                callBack.invoke(ArrayList(), null, 0.0, 0.0, 0.0, 0.0, null, null,null)
            }
        } else {
            // rs holds only the data points and excludes the risk spot; it is used both for the
            // bounds and for the saved record.
            rs.addAll(SPointModelV2.parseSPoint(data, fundCode))
            val standPointJava = SPointDstBeanJava(stand?.NR?.toDoubleOrNull() ?: 0.0,
                    stand?.trt?.toDoubleOrNull() ?: 0.0, false, "")
            // fetchMaxMin hands over its values as max then min, and the callback below reorders
            // them to min then max.
            SPointModelV2.fetchMaxMin(rs) { maxX, minX, maxY, minY ->
                if ("成立以来" != tag) {
                    ThreadUtils.execute(object : ThreadUtils.SimpleTask<SPointBeanV2Java>() {
                        override fun doInBackground(): SPointBeanV2Java {
                            val bean = SPointBeanV2Java(null, tagNew
                                    , System.currentTimeMillis()
                                    , tag, dataVersion, rs
                                    , standPointJava, maxX, minX
                                    , maxY, minY)
                            // insertOrReplace overwrites any existing row that has the same key.
                            MainApplication.getInstance().daoSession.sPointBeanV2JavaDao.insertOrReplace(bean)
                            return bean
                        }

                        override fun onSuccess(result: SPointBeanV2Java) {
                            LogUtils.log("测试", "insertOrReplace成功,key:" + result.key)
                        }
                    })
                }
                val rs1 = ArrayList<List<Any>>()
                // Raw data and the raw riskSpot are merged so that parseSPoint handles both; as a
                // result, rs2 contains the risk spot while the saved rs does not.
                rs1.addAll(data)
                var riskSpotJava: SPointDstBeanJava?
                riskSpotJava = SPointDstBeanJava(0.0, 0.0, false, fundCode)
                if (riskSpot != null && riskSpot.isNotEmpty()) {
                    rs1.add(riskSpot)
                    riskSpotJava = SPointModelV2.parseOneSPoint(riskSpot, fundCode)
                }
                val rs2 = ArrayList<SPointDstBeanJava>()
                rs2.addAll(SPointModelV2.parseSPoint(rs1, fundCode))
                callBack.invoke(rs2, standPointJava, minX, maxX, minY, maxY, sPointDescribeBean, endDate,riskSpotJava)
                return@fetchMaxMin Unit
            }
        }
    }
}
