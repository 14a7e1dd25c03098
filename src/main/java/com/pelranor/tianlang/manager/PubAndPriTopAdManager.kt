/*
 * Caches top advertisements for public and private funds in a local database table and answers
 * lookups for a single fund from that cache. A lookup first counts the table's rows on a
 * background thread. An empty table triggers a network request whose response replaces every row
 * before the single-fund query runs; a non-empty table is queried directly. Each background step
 * hands its result to the UI thread before the next step starts, so the callback is invoked on the
 * UI thread.
 */
package com.pelranor.tianlang.manager

import android.annotation.SuppressLint
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.AppApiClient
import com.pelranor.tianlang.bean.PubAndPriTopAD
import com.pelranor.tianlang.bean.PubAndPriTopADDao
import com.pelranor.tianlang.mvvm.model.app.AppRelatedModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class PubAndPriTopAdManager private constructor() {

    /**
     * Holds the subscription of the latest request, shared by every caller of the single instance.
     */
    private var disposable: Disposable? = null
    /**
     * 获取个私募置顶广告信息
     *
     * @param fundType 产品类型，GM为公募，SM为私募
     * @param fundCode 产品代码
     */
    @SuppressLint("CheckResult")
    private fun doRequest(
        fundType: String, fundCode: String,
        cb: (AppRelatedModel.GmAndSmAdBean?) -> Unit
    ) {
        // Disposing the previous subscription cancels an earlier request that has not yet
        // delivered its response, so it cannot rewrite the table later.
        disposable?.dispose()
        // The request takes no fund arguments; it fetches ads for all funds so the whole table can
        // be rebuilt.
        val pubAndPriTopAD = AppApiClient.getService(13).getPubAndPriTopAD()//获取广告数据
        pubAndPriTopAD.map { it }.compose(RxSchedulers.io_main<AppRelatedModel.PubAndPriTopADReturn>())
            .subscribe(object : LoginAwareSubscriber<AppRelatedModel.PubAndPriTopADReturn>(MainApplication.instance.applicationContext, false) {
                // Stored so that the next doRequest call can dispose it.
                override fun _onSubscribe(d: Disposable?) {
                    disposable = d
                }

                override fun _onNext(pubAndPriTopADReturn: AppRelatedModel.PubAndPriTopADReturn) {
                    // Database writes run off the UI thread, and the callback is reached only
                    // through onSuccess after all rows are written.
                    ThreadUtils.execute(object : ThreadUtils.SimpleTask<String>() {
                        override fun doInBackground(): String {
                            // Clearing first makes the table mirror only this response. A fund
                            // missing from it loses its row, and a null fund leaves the table
                            // empty.
                            MainApplication.instance.daoSession.pubAndPriTopADDao.deleteAll()//删除所有数据表数据
                            val fund = pubAndPriTopADReturn.fund
                            // Null fields are stored as empty strings. For example, a gm entry
                            // with a null fund_code is stored with fundCode "", which only a
                            // lookup for code "" can match.
                            fund?.gm?.forEach { gmTopADBean ->
                                val pubAndPriTopAd = PubAndPriTopAD().apply {
                                    this.fundType = FUND_TYPE_GM
                                    this.description = gmTopADBean.description ?: ""
                                    this.fundCode = gmTopADBean.fund_code ?: ""
                                    this.imgUrl = gmTopADBean.img_url ?: ""
                                    this.link = gmTopADBean.link ?: ""
                                }
                                MainApplication.instance.daoSession.pubAndPriTopADDao.insertOrReplace(
                                    pubAndPriTopAd
                                )
                            }
                            fund?.sm?.forEach { smTopADBean ->
                                val pubAndPriTopAd = PubAndPriTopAD().apply {
                                    this.fundType = FUND_TYPE_SM
                                    this.description = smTopADBean.description ?: ""
                                    this.fundCode = smTopADBean.fund_code ?: ""
                                    this.imgUrl = smTopADBean.img_url ?: ""
                                    this.link = smTopADBean.link ?: ""
                                }
                                MainApplication.instance.daoSession.pubAndPriTopADDao.insertOrReplace(
                                    pubAndPriTopAd
                                )
                            }
                            // onSuccess ignores this text; only completion matters.
                            return "插入成功"
                        }

                        // The lookup runs against the freshly written table, so the caller gets
                        // the matching row or null.
                        override fun onSuccess(result: String) {
                            ThreadUtils.runOnUiThread {
                                //数据插入完成后，再次去查询单个产品的广告数据返回界面
                                findBean(fundType, fundCode, cb)
                            }
                        }
                    })
                }

                // On failure the callback gets null, and the table keeps whatever it held before.
                override fun _onError(message: String, messageCode: String) {
                    cb(null)
                }

                override fun _onCompleted() {
                }
            })
    }


    /**
     * 去查询单个产品的广告数据返回界面
     */
    private fun findBean(fundType: String, fundCode: String, cb: (AppRelatedModel.GmAndSmAdBean?) -> Unit) {
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<List<PubAndPriTopAD>>() {

            override fun doInBackground(): List<PubAndPriTopAD>? {
                // Both type and code must match, so the same code under "gm" and "sm" gives
                // different results.
                return MainApplication.instance.daoSession.pubAndPriTopADDao.queryBuilder().where(
                    PubAndPriTopADDao.Properties.FundType.eq(fundType),
                    PubAndPriTopADDao.Properties.FundCode.eq(fundCode)
                ).list()
            }

            override fun onSuccess(list: List<PubAndPriTopAD>?) {
                ThreadUtils.runOnUiThread {
                    // No match yields null. With several matches, only the first row returned by
                    // the query is used.
                    if (list.isNullOrEmpty()) {
                        cb(null)
                    } else {
                        val first = list.first()
                        cb(
                            AppRelatedModel.GmAndSmAdBean(
                                description = first.description,
                                fund_code = first.fundCode,
                                img_url = first.imgUrl,
                                link = first.link
                            )
                        )
                    }
                }
            }
        })
    }


    /**
     * 获取广告界面数据
     *
     * @param fundType 产品类型，GM为公募，SM为私募
     * @param fundCode 产品代码
     */
    fun getGmOrSmAdBean(
        fundType: String,
        fundCode: String,
        cb: (AppRelatedModel.GmAndSmAdBean?) -> Unit
    ) {

        //判断是否数据表有数据，没有就去做网络请求
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<Long>() {
            override fun doInBackground(): Long {
                // This counts all rows, not rows for this fund. A non-empty table therefore never
                // triggers a request, even when the fund has no row.
                return MainApplication.instance.daoSession.pubAndPriTopADDao.queryBuilder().count()
            }

            override fun onSuccess(result: Long) {
                ThreadUtils.runOnUiThread {
                    // The first call after init's delete has finished sees count 0 and makes a
                    // request. A later call that sees, say, 12 rows goes straight to findBean.
                    if (result <= 0) {
                        doRequest(fundType, fundCode, cb)
                    } else {
                        //去单个查询
                        findBean(fundType, fundCode, cb)
                    }
                }
            }
        })
    }


    fun init() {
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<String?>() {
            override fun doInBackground(): String? {
                // The table is cleared before refetching, so lookups made before the response
                // arrives trigger their own request.
                MainApplication.instance.daoSession.pubAndPriTopADDao.deleteAll()//删除所有数据表数据
                return null
            }

            override fun onSuccess(result: String?) {
                ThreadUtils.runOnUiThread {
                    // An empty fundType matches no stored row, since every row gets "gm" or "sm".
                    // The lookup therefore ends in null, which the empty callback discards.
                    doRequest("", "") { }
                }
            }
        })
    }

    /**
     * No delete happens here; doRequest deletes the rows only once a response arrives, so on
     * failure the old rows stay.
     */
    fun updateData() {
        ThreadUtils.execute(object : ThreadUtils.SimpleTask<AppRelatedModel.GmAndSmAdBean?>() {
            override fun onSuccess(result: AppRelatedModel.GmAndSmAdBean?) {
                ThreadUtils.runOnUiThread {
                    doRequest("", "") { }
                }
            }

            // The empty background step only leads to onSuccess, which starts the request on the
            // UI thread.
            override fun doInBackground(): AppRelatedModel.GmAndSmAdBean? {
                //什么都不用做
                return null
            }

        })
    }

    companion object {
        /**
         * These values are written as the fundType of stored rows, so callers must pass the same
         * strings to find them.
         */
        const val FUND_TYPE_GM = "gm"
        const val FUND_TYPE_SM = "sm"
        @JvmStatic
        val instance: PubAndPriTopAdManager
            get() {
                return PubAndPriTopAdHolder.pubAndPriTopAd
            }
    }

    /**
     * The holder creates the single instance when instance is first read.
     */
    private object PubAndPriTopAdHolder {
        val pubAndPriTopAd = PubAndPriTopAdManager()
    }
}
