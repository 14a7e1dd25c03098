/*
 * Turns a banner response into a list of Banners and delivers it. The JSON "data" array is parsed
 * into HomeBannersNew items, and each item is mapped to an image URL and a link URL. The list is
 * then written to the home-ad cache and passed to the callback through the current activity. The
 * callback is not called when the JSON is malformed, the array is empty, or the first item has no
 * image URL.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.Banners
import com.pelranor.tianlang.bean.HomeBannersNew
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.manager.CacheHelperProvider
import com.pelranor.tianlang.manager.ImageLoaderProvider
import com.pelranor.tianlang.mvvm.model.Response
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.StringUtils2
import org.json.JSONObject

internal class HomeModelRequestSingleAdClosure(
    private val callback: (ArrayList<Banners>) -> Unit
) : (Response) -> Unit {

    override fun invoke(resp: Response) {
        // parse off the main thread, hand the result back on the main thread
        with(ImageLoaderProvider.getImageLoader()) {
            execute {
                // A body that is not valid JSON ends the background task early, so neither the
                // cache nor the callback is touched.
                val json = try {
                    JSONObject(resp.json)
                } catch (e: Exception) {
                    return@execute
                }
                val data = json.optString("data")
                val homeBn = JsonUtils.parseArray(data, HomeBannersNew::class.java)
                if (homeBn.size != 0) {
                    // Only the first item's image URL is checked, so later items with empty URLs
                    // are still added to the list.
                    if (!StringUtils2.isEmpty(homeBn[0].img_url)) {
                        val bn = ArrayList<Banners>().apply {
                            homeBn.forEachIndexed { index, hbn ->
                                add(Banners().apply {
                                    // Null items become entries with empty image and link URLs
                                    // rather than being dropped.
                                    imageURL = hbn?.img_url ?: ""
                                    webURL = hbn?.link_url ?: ""
                                })
                            }
                        }
                        if (bn.size != 0 && !StringUtils2.isEmpty(bn[0].imageURL)) {
                            // The cache is updated before the callback is posted, so it already
                            // holds this list when the callback receives it.
                            CacheHelperProvider.getInstance().getCacheHelper(MainApplication.getInstance()).getAdDao(CacheHelper.AdType.homeAd).updateAll(bn)
                            // With no current activity the callback is skipped, although the cache
                            // has already been updated.
                            AppManager.getInstance().getCurrentTLActivity()?.onMain {
                                callback(bn)
                            }
                        }
                    }
                }
            }
        }
    }
}
