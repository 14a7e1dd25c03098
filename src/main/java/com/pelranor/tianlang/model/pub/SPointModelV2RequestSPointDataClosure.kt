/*
 * Looks up the cached scatter-point row whose Key equals tagNew on a background thread, then
 * fetches fresh scatter-plot data from the API. When the cached row holds data, its version, or
 * SPointModelV2.spVersion if it has none, is written into the shared versionData before the
 * request reads it. The request is started on the UI thread, with results delivered on the main
 * thread. The response goes to SPointModelV2RequestSPointDataOnSuccessClosure1x1x2, together with
 * the cached row (possibly null) and a new empty list.
 */
package com.pelranor.tianlang.model.pub

import android.content.Context

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.bean.SPointBeanV2JavaDao
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean

import java.util.concurrent.atomic.AtomicReference

class SPointModelV2RequestSPointDataClosure(
    private val tagNew: String,
    private val versionData: AtomicReference<String?>, private val fundCode: String,
    private val startDateData: String, private val endDateData: String, private val context: Context,
    private val showDialog: Boolean, private val fundName: String,
    private val callBack: (rs: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, standPoint: SPointBeanV2Java.SPointDstBeanJava?, minNR: Double, maxNR: Double, minTRT: Double, maxTRT: Double, describeBean: SPointDescribeBean?, endDate: String?, riskPoint: SPointBeanV2Java.SPointDstBeanJava?) -> Unit, private val tag: String
) : ThreadUtils.SimpleTask<SPointBeanV2Java>() {
    override fun doInBackground(): SPointBeanV2Java? {
        // greenDAO's unique() returns the one matching row, or null when no row has this key.
        return MainApplication.instance.getDaoSession().sPointBeanV2JavaDao.queryBuilder().where(SPointBeanV2JavaDao.Properties.Key.eq(tagNew)).unique()
    }

    override fun onSuccess(result: SPointBeanV2Java?) {
        if (result?.data != null && !result.data.isEmpty()) {
            // An empty or missing cache leaves versionData unchanged, so the request then sends
            // whatever version the caller stored there.
            versionData.set(result.version ?: SPointModelV2.spVersion)
        }
        ThreadUtils.runOnUiThread {
            val rs = ArrayList<SPointBeanV2Java.SPointDstBeanJava>()
            // versionData is read only here, after onSuccess has set it, so the request uses the
            // cached version whenever one was found.
            ApiClient.getService(1).requestScatterPlotData(versionData.get(), fundCode, startDateData, endDateData).map {
                it
            }.compose(RxSchedulers.io_main()).subscribe(SPointModelV2RequestSPointDataOnSuccessClosure1x1x2(context, showDialog, fundName, result, callBack, fundCode, rs, tag, tagNew))
        }
    }
}
