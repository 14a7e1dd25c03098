/*
 * Drives the home screen by asking HomeModel for each section and passing every result to the
 * matching Delegate method. Both http and onRefreshHttp register fetch and request callbacks for
 * grid, banners, single ad and notice, plus requestRecommend for funds, on the chained tlModel,
 * then call execute last. A section's fetch and request callbacks go to the same Delegate method,
 * so the view may be updated twice for one section.
 */
package com.pelranor.tianlang.mvvm.vm.home

import com.pelranor.tianlang.bean.Banners
import com.pelranor.tianlang.bean.HomeNoticeBean
import com.pelranor.tianlang.manager.CheckServiceConfigManager
import com.pelranor.tianlang.mvvm.model.home.AppVersion
import com.pelranor.tianlang.mvvm.model.home.HomeGridBean
import com.pelranor.tianlang.mvvm.model.home.HomeModel
import com.pelranor.tianlang.mvvm.model.home.HomeRecommendToday
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.views.cycleviewpager.ADInfo

/**
 * 首页中处理
 */
class HomePresenter(private val delegate: Delegate) : BasePresenter<HomeModel>() {
    /**
     * Gives BasePresenter a new HomeModel; both loaders below reach it only through tlModel.
     */
    override fun fetchModel(): HomeModel {
        return HomeModel()
    }

    /**
     * Every callback is registered before execute ends the chain; the logs tell the fetch and
     * request notice results apart.
     */
    fun http() {
        tlModel
            .fetchGridData {
                delegate.onGridView(it)
            }.fetchBanners {
                delegate.onAdPager(it)
            }.fetchSingleAd {
                delegate.onAdSingle(it)
            }.fetchNotice {
                LogUtils.d(tag, "fetchNotice:$it")
                delegate.onNotice(it)
            }
            .requestRecommend {
                delegate.onFunds(it)
            }
            .requestGridData {
                delegate.onGridView(it)
            }.requestBanners {
                delegate.onAdPager(it)
            }.requestSingleAd {
                delegate.onAdSingle(it)
            }.requestNotice {
                LogUtils.d(tag, "requestNotice:$it")
                delegate.onNotice(it)
            }
            .execute()
        // Only the first load asks for the service config; a refresh skips it.
        CheckServiceConfigManager.instance.requestServiceConfig()
    }

    /**
     * Registers the same callbacks as http, with requestRecommend moved to the end.
     */
    fun onRefreshHttp() {
        tlModel
            .fetchGridData {
                delegate.onGridView(it)
            }.fetchBanners {
                delegate.onAdPager(it)
            }.fetchSingleAd {
                delegate.onAdSingle(it)
            }.fetchNotice {
                LogUtils.d(tag, "fetchNotice:$it")
                delegate.onNotice(it)
            }.requestGridData {
                delegate.onGridView(it)
            }.requestBanners {
                delegate.onAdPager(it)
            }.requestSingleAd {
                delegate.onAdSingle(it)
            }.requestNotice {
                LogUtils.d(tag, "requestNotice:$it")
                delegate.onNotice(it)
            }.requestRecommend {
                    delegate.onFunds(it)
                }
            .execute()
    }

    /**
     * Each method receives one home section's data for display.
     */
    interface Delegate {
        fun onFunds(funds: ArrayList<HomeRecommendToday>)
        fun onGridView(data: ArrayList<HomeGridBean>)
        fun onNotice(data: ArrayList<HomeNoticeBean>)
        fun onAdPager(data: ArrayList<ADInfo>)
        fun onAdSingle(data: ArrayList<Banners>)
        fun onAppVersion(version: AppVersion)
    }
}
