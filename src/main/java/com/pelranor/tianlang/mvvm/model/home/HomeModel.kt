/*
 * Loads the home screen's data from the network or from local caches: grid entries, carousel
 * banners, notices, today's recommendations, pop-up ads and the app version check. The request
 * methods send through BaseModel's push or pushWithGet and pass each response to a lambda or
 * closure object. The fetch methods read stored copies, either directly or through a DAO query
 * tied to the current activity. The grid JSON cached in user info is parsed by parseGrid in two
 * places: to serve the cached grid, and to find the version sent with a new grid request. Public
 * methods return a HomeModel, so calls can be chained.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.Banners
import com.pelranor.tianlang.bean.HomeNoticeBean
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.CacheHelperProvider
import com.pelranor.tianlang.manager.ImageLoaderProvider
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.model.UserInfoModel
import com.pelranor.tianlang.mvvm.model.BaseModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Home Page业务模块model
 */
class HomeModel : BaseModel() {

    fun requestGridData(cb: (ArrayList<HomeGridBean>) -> Unit): HomeModel {
        val url = ApiUrls.homeGridUrl
        val data = HashMap<String, String>()
        // The version comes from the cached grid JSON. It is 0 when nothing valid is cached.
        data["version"] = fetchGridVersion().toString()
        // The response is only handled if a current activity exists; otherwise it is dropped and
        // cb is never called.
        return this.push(url, data) { rs ->
            AppManager.getInstance().getCurrentTLActivity()?.let { activity ->
                activity.onAsync(HomeModelRequestGridDataClosure1x1(rs, activity, this@HomeModel, cb))
            }
        }
    }

    /**
     * Expects a JSON object whose "data" field holds an array and whose "version" field holds an
     * int. Each array element becomes a HomeGridBean whose fifth argument is fixed at 0, and cb
     * runs once, synchronously. For example, a "data" array of three objects with "version" 5
     * gives cb a list of 3 and the number 5. If "data" is not array text, the JSONArray
     * constructor throws JSONException.
     */
    internal fun parseGrid(it: String, cb: (ArrayList<HomeGridBean>, Int) -> Unit) {
        val data = ArrayList<HomeGridBean>()
        val json = JsonManager.getInstance().optString2(it, "data")
        val version = JsonManager.getInstance().optInt2(it, "version")
        // 数据的解析
        val arr = JSONArray(json)
        val len = arr.length()
        for (i in 0 until len) {
            val obj = arr.optJSONObject(i)
            val type = obj.optInt("type")
            val title = obj.optString("title")
            val icon = obj.optString("icon")
            val url = obj.optString("url")
            val msg = obj.optString("msg")
            data.add(HomeGridBean(type, title, icon, url, 0, msg))
        }
        cb(data, version)
    }

    private fun fetchGridVersion(): Int {
        // The AtomicReference acts as a mutable holder, so the callback can write the parsed
        // version back into this method. It starts at 0.
        val version = AtomicReference<Int?>(0)

        val json = UserInfoModel.fetchUserInfo().getString(UserInfo.Type.HomeGridJson)
        if (StringUtils2.isValid(json)) {
            parseGrid(json, HomeModelFetchGridVersionClosure(version))
        }

        // Falls back to 0 if the callback stored null.
        return version.get() ?: 0
    }

    /**
     * Calls cb synchronously. It gets an empty list when no valid grid JSON is cached, and the
     * cached version is ignored.
     */
    fun fetchGridData(cb: (ArrayList<HomeGridBean>) -> Unit): HomeModel {
        val data = ArrayList<HomeGridBean>()

        val json = UserInfoModel.fetchUserInfo().getString(UserInfo.Type.HomeGridJson)
        if (StringUtils2.isValid(json)) {
            parseGrid(json) { it, _ ->
                data.addAll(it)
            }
        }

        cb(data)
        return this
    }


    fun requestBanners(callback: (ArrayList<ADInfo>) -> Unit): HomeModel {
        val url = AppConstants.UrlConstants.bannersJsonUrl
        return this.pushWithGet(url) {
            var result = it.json
            // An invalid response ends here without calling the callback.
            if (!StringUtils2.isValid(result)) {
                return@pushWithGet
            }
            // 在后台线程中解析并保存
            ImageLoaderProvider.getImageLoader().execute {
                LogUtils.d(tag, "首页轮播广告：$it")
                // Replaces the whole response text with just its "banners" field before parsing.
                result = JSONObject(result).optString("banners")
                //解析banners.json字符串
                val list = JsonUtils.parseArray(result, ADInfo::class.java) as ArrayList<ADInfo>

                // An empty list leaves the cached banners untouched and does not call the
                // callback.
                if (list.size <= 0) {
                    return@execute
                }

                //将请求到的banners.json存储到数据库dao里
                val banners = ArrayList<Banners>()
                for (info: ADInfo in list) {
                    val b = Banners()
                    b.webURL = info.webURL
                    b.imageURL = info.imageURL
                    b.title = info.title
                    banners.add(b)
                }

                // Hands the complete new banner list to the home-banner ad DAO, so a later
                // fetchBanners can read it.
                CacheHelperProvider.getInstance().getCacheHelper(MainApplication.getInstance())
                    .getAdDao(CacheHelper.AdType.homeBannerAd).updateAll(banners)
                //更新界面UI
                AppManager.getInstance().getCurrentTLActivity()?.onMain {
                    callback(list)
                }
            }
        }
    }

    fun fetchBanners(callback: (ArrayList<ADInfo>) -> Unit): HomeModel {

        // With no current activity the DAO is never queried and the callback is never called.
        AppManager.getInstance().getCurrentTLActivity()?.let {
            //从本地数据库fetch banners.json
            CacheHelper.getInstance(MainApplication.getInstance()).getAdDao(CacheHelper.AdType.homeBannerAd)
                    .query(it) {
                        //更新界面UI
                        callback(bannersToAdInfo(it))
                    }
        }

        return this
    }

    /**
     * 将dao中的Banners格式转换成ADInfo格式
     */
    internal fun bannersToAdInfo(list: ArrayList<Banners>):ArrayList<ADInfo>{
        // Copies title, webURL and imageURL only, keeping the input's order and size.
        val banners = ArrayList<ADInfo>()
        for (b in list) {
            val a = ADInfo()
            a.title = b.title
            a.webURL = b.webURL
            a.imageURL = b.imageURL
            banners.add(a)
        }
        return banners
    }

    /**
     * 首页-公告列表
     * @param callback (ArrayList<HomeNoticeBean>) -> Unit
     * @return HomeModel
     */
    fun requestNotice(callback: (ArrayList<HomeNoticeBean>) -> Unit): HomeModel {
        val url = AppConstants.UrlConstants.homeNoticeUrl
        // Response parsing and the callback call are inside HomeModelRequestNoticeClosure.
        return this.pushWithGet(url, HomeModelRequestNoticeClosure(callback))
    }

    /**
     * 今日推荐
     * @param callback (ArrayList<HomeRecommendToday>) -> Unit
     * @return HomeModel
     */
    fun requestRecommend(callback: (data: ArrayList<HomeRecommendToday>) -> Unit): HomeModel {
        val url = ApiUrls.recommendTodayUrl
        return this.push(url, HomeModelRequestRecommendClosure(callback))
    }


    /**
     * 首页-公告列表
     * @param callback (ArrayList<HomeNoticeBean>) -> Unit
     * @return HomeModel
     */
    fun fetchNotice(callback: (ArrayList<HomeNoticeBean>) -> Unit): HomeModel {
        // Notices are read from the DAO returned by getHomeSoftPayDao, and only when an activity
        // is current.
        AppManager.getInstance().getCurrentTLActivity()?.let {
            //从本地数据库fetch公告
            CacheHelper.getInstance(MainApplication.getInstance()).getHomeSoftPayDao()
                    .query(it, HomeModelFetchNoticeClosure(callback))
        }

        return this
    }


    /**
     * 首页-弹窗广告
     * 从数据库获取
     * @param callback (ArrayList<Banners>) -> Unit
     * @return HomeModel
     */
    fun fetchSingleAd(callback: (ArrayList<Banners>) -> Unit): HomeModel {
        // The query and the callback both run synchronously on the caller's thread.
        callback(CacheHelper.getInstance(MainApplication.getInstance()).getAdDao(CacheHelper.AdType.homeAd).query())
        return this
    }

    /**
     * 首页-弹窗广告
     * @param callback (ArrayList<Banners>) -> Unit
     * @return HomeModel
     */
    fun requestSingleAd(callback: (ArrayList<Banners>) -> Unit): HomeModel {
        val url = AppConstants.UrlConstants.adBannerUrl
        return this.pushWithGet(url, HomeModelRequestSingleAdClosure(callback))
    }

    /**
     * 首页-检测版本号
     * @param callback (data: AppVersion?) -> Unit
     * @return HomeModel
     */
    fun requestCheckAppVersion(callback: (data: AppVersion?) -> Unit): HomeModel {
        // isFromalHost selects the production version-check URL; otherwise the test URL is used.
        val url = if (MainApplication.getInstance().isFromalHost()) ApiUrls.checkAppVersionUrl else ApiUrls.checkAppVersionTestUrl
        return this.push(url, HomeModelRequestCheckAppVersionClosure(callback))
    }
}
