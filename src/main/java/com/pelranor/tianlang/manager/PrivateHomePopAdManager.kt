/*
 * Limits and shows the pop-up ad on the private home page. isNeedShowPrivatePopAd is the gate: it
 * returns true only when MainApplication's isTokenChanged flag is set, and then at most three
 * times per calendar day. The day is counted with a date key and a counter key in the "app"
 * SpUtils store. requestPrivateHomePopAd does not call the gate itself. When it succeeds, it shows
 * the ad on the current activity, raises the counter and clears isTokenChanged, so the gate stays
 * closed until that flag is set again.
 */
package com.pelranor.tianlang.manager

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.commonlibrary.utils.SpUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.dialog.PrivateHomePopAdDialog
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class PrivateHomePopAdManager private constructor() {
    /**
     * 是否需要展示私募首页弹框广告
     */
    fun isNeedShowPrivatePopAd(): Boolean {
        // When the token has not changed, this returns false without reading or writing the day
        // counters.
        return if (!MainApplication.instance.isTokenChanged) {
            LogUtils.log("私募广告", "token未变化")
            false
        } else {
            try {
                // Dates are compared as day strings, so a new day is found by plain string
                // inequality. The default "--" never matches a formatted date, so the first run
                // always resets.
                val nowDate = DateUtils2.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                val date = SpUtils.getInstance("app").getString("private_home_pop_ad_date", "--")
                if (nowDate == date) {
                    val n = SpUtils.getInstance("app").getInt("private_home_pop_ad_number", 0)
                    LogUtils.log("私募广告", "同一天:$nowDate,次数$n")
                    // Counts of 0, 1 and 2 allow a show; 3 or more blocks until the date changes.
                    n < 3
                } else {
                    // On a new day the gate itself resets the counter and returns true, even if no
                    // ad is shown afterwards.
                    SpUtils.getInstance("app").putString("private_home_pop_ad_date", nowDate)
                    SpUtils.getInstance("app").putInt("private_home_pop_ad_number", 0)
                    LogUtils.log("私募广告", "算作第一次弹,次数清零:$nowDate,次数0")
                    true
                }
            } catch (e: Exception) {
                LogUtils.log("私募广告", "错误")
                false
            }
        }
    }

    /**
     * Holds the current request. Disposing it at the start of each call means only the latest
     * request's response can show a dialog.
     */
    private var disposable: Disposable? = null

    fun requestPrivateHomePopAd() {
        disposable?.dispose()
        ApiClient.getService(9).getPrivatePopupAd()
                .map {
                    it
                }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<HomePrivateFragmentModel.PrivateHomePopAdReturn>(false, MainApplication.instance.applicationContext, false) {
                    override fun _onSubscribe(c: Disposable?) {
                        disposable = c
                    }

                    override fun _onNext(privateHomePopAdReturn: HomePrivateFragmentModel.PrivateHomePopAdReturn) {
                        // Only the first entry is used. Null data or an empty list gives null, so
                        // no dialog is shown.
                        val info = privateHomePopAdReturn.data?.firstOrNull()
                        val picUrl = info?.pic_url
                        val linkUrl = info?.link_url
                        // An ad with a picture but no link is still shown; tapping it passes an
                        // empty string to toWebView.
                        if (!picUrl.isNullOrBlank()) {
                            val topActivity = AppManager.getInstance().getCurrentTLActivity()
                            // With no current activity nothing is shown, the counter is unchanged
                            // and isTokenChanged stays true, so a later request can still show the
                            // ad.
                            if (topActivity != null) {
                                DialogManager.getInstance(false).showDialogPrivateHomePopAd(
                                        topActivity, picUrl, linkUrl, false, object : PrivateHomePopAdDialog.OnClickListener {
                                    override fun onClickPic() {
                                        with(ActivityModel(topActivity)) {
                                            toWebView(linkUrl ?: "")
                                        }
                                    }

                                    override fun onCancel() {

                                    }
                                })
                                // The counter is raised only after the dialog call, and the date
                                // is rewritten to today along with it.
                                val n = SpUtils.getInstance("app").getInt("private_home_pop_ad_number", 0)
                                val nowDate = DateUtils2.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                                SpUtils.getInstance("app").putString("private_home_pop_ad_date", nowDate)
                                SpUtils.getInstance("app").putInt("private_home_pop_ad_number", n + 1)

                                // Clearing the flag closes the gate for the rest of this token, on
                                // top of the three-per-day limit.
                                MainApplication.instance.isTokenChanged=false
                            }
                        }
                    }

                    // Errors are ignored and leave the counter and flag untouched.
                    override fun _onError(message: String, messageCode: String) {
                    }

                    override fun _onCompleted() {
                    }
                })
    }

    /**
     * Because the constructor is private, this holder creates the only instance, on its first
     * access.
     */
    private object PrivateHomePopAdManagerHolder {
        val privateHomePopAdManager = PrivateHomePopAdManager()
    }

    companion object {
        @JvmStatic
        val instance: PrivateHomePopAdManager
            get() = PrivateHomePopAdManagerHolder.privateHomePopAdManager
    }

}
