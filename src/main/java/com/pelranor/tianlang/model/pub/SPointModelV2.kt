package com.pelranor.tianlang.model.pub

import android.content.Context
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.bean.SPointBeanV2Java.SPointDstBeanJava
import com.pelranor.tianlang.bean.SPointBeanV2JavaDao
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import java.util.concurrent.atomic.AtomicReference

/**
 * 散点图（收益-风险）数据：接口数据按 基金代码+区间 缓存在 greenDAO 的 SPointBeanV2Java 表，
 * 请求时带上缓存的数据版本，接口无新数据时使用缓存
 */
object SPointModelV2 {

    /**
     * 没有缓存时请求用的数据版本（取全部数据）
     */
    const val spVersion = ""

    /**
     * 缓存最多保留的条数
     */
    private const val MAX_CACHE_SIZE = 100

    val mRxManage = RxManager()

    private fun key(fundCode: String, tag: String) = "$fundCode-$tag"

    private fun dao(): SPointBeanV2JavaDao = MainApplication.getInstance().daoSession.sPointBeanV2JavaDao

    /**
     * 先读缓存取得数据版本，再请求散点图数据
     */
    fun requestSPointData(
        context: Context, showDialog: Boolean, fundName: String, version: String, tag: String,
        fundCode: String, startDate: String, endDate: String,
        callBack: (rs: ArrayList<SPointDstBeanJava>, standPoint: SPointDstBeanJava?, minNR: Double, maxNR: Double, minTRT: Double, maxTRT: Double, describeBean: SPointDescribeBean?, endDate: String?, riskPoint: SPointDstBeanJava?) -> Unit
    ) {
        ThreadUtils.execute(
            SPointModelV2RequestSPointDataClosure(
                key(fundCode, tag), AtomicReference(version), fundCode, startDate, endDate,
                context, showDialog, fundName, callBack, tag
            )
        )
    }

    /**
     * 散点图数据（每次请求的结果复写到缓存）
     *
     * @param tag 区间（如"成立以来"），与基金代码一起作为缓存的key
     */
    fun fetchData(
        context: Context, showDialog: Boolean, fundName: String, startDate: String, fundCode: String,
        endDate: String, tag: String,
        callBack: (rs: ArrayList<SPointDstBeanJava>, standPoint: SPointDstBeanJava?, minNR: Double, maxNR: Double, minTRT: Double, maxTRT: Double, describeBean: SPointDescribeBean?, endDate: String?, riskPoint: SPointDstBeanJava?) -> Unit
    ) {
        val tagNew = key(fundCode, tag)
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<SPointBeanV2Java?>() {
            override fun doInBackground(): SPointBeanV2Java? {
                return dao().queryBuilder().where(SPointBeanV2JavaDao.Properties.Key.eq(tagNew + 1)).unique()
            }

            override fun onSuccess(result: SPointBeanV2Java?) {
                val version = if (result?.data.isNullOrEmpty()) spVersion else result?.version ?: spVersion
                ApiClient.getService(1).requestScatterPlotData(version, fundCode, startDate, endDate)
                    .compose(RxSchedulers.io_main())
                    .subscribe(
                        SPointModelV2RequestSPointDataCopyClosure2(
                            context, showDialog, fundName, result, tag, fundCode, startDate, endDate,
                            callBack, ArrayList(), tagNew
                        )
                    )
            }
        })
    }

    /**
     * 一个点：[NR, trt, 基金代码]
     */
    fun parseOneSPoint(point: List<Any>, fundCode: String): SPointDstBeanJava {
        val code = point.getOrNull(2)?.toString() ?: fundCode
        return SPointDstBeanJava(toDouble(point.getOrNull(0)), toDouble(point.getOrNull(1)), code == fundCode, code)
    }

    fun parseSPoint(data: List<List<Any>>, fundCode: String): ArrayList<SPointDstBeanJava> {
        val rs = ArrayList<SPointDstBeanJava>()
        for (point in data) {
            if (point.size >= 2) {
                rs.add(parseOneSPoint(point, fundCode))
            }
        }
        return rs
    }

    private fun toDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    /**
     * 横轴（NR）与纵轴（trt）的最大最小值
     */
    fun fetchMaxMin(rs: List<SPointDstBeanJava>, cb: (maxX: Double, minX: Double, maxY: Double, minY: Double) -> Unit) {
        if (rs.isEmpty()) {
            cb(0.0, 0.0, 0.0, 0.0)
            return
        }
        cb(rs.maxOf { it.NR ?: 0.0 }, rs.minOf { it.NR ?: 0.0 }, rs.maxOf { it.trt ?: 0.0 }, rs.minOf { it.trt ?: 0.0 })
    }

    /**
     * 只保留最近使用的 MAX_CACHE_SIZE 条缓存
     */
    fun clearToMaxSize() {
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<Int>() {
            override fun doInBackground(): Int {
                val old = dao().queryBuilder().orderDesc(SPointBeanV2JavaDao.Properties.TimeStamp)
                    .offset(MAX_CACHE_SIZE).limit(Int.MAX_VALUE).list()
                dao().deleteInTx(old)
                return old.size
            }

            override fun onSuccess(result: Int) {
            }
        })
    }
}
