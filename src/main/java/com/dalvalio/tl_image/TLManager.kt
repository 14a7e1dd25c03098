/*
 * Routes an image request for an ImageView either to a cached file on disk or to a network load,
 * both done by an ImageBitmapTask built from a TargetInfo. The context set by init is shared
 * state. fetchFilePath dereferences it to build the cache path, so init must run first; isExists
 * catches the resulting exception and reports false. The cache path is BitmapStore's cache
 * directory joined with the file name that CacheHelper maps from the URL.
 */
package com.dalvalio.tl_image

import android.content.Context
import android.widget.ImageView
import com.dalvalio.tl_image.bean.TargetInfo
import com.dalvalio.tl_image.helper.CacheHelper
import com.dalvalio.tl_image.loader.ImageBitmapTask
import com.dalvalio.tl_image.utils.BitmapStore
import com.dalvalio.tl_image.utils.Logger
import com.squareup.picasso3.Picasso
import com.squareup.picasso3.provider.PicassoProvider
import java.io.File

object TLManager {

    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes, and getCacheSize returns it because nothing shown
     * reassigns cacheSize.
     */
    private val defaultSize = 50 * 1024 * 1024
    private var cacheSize = defaultSize;
    private val tag = "TLManager"
    var tlContext: Context? = null

    fun fetchFilePath(url: String): String {
        var file = getHelper().getFileName(url)
        // An empty or "null" name is returned unchanged instead of being joined to the directory,
        // and isExists treats it as absent.
        if (isEmpty(file)) {
            return file
        }
        return BitmapStore(tlContext!!).getCacheDirPath() + File.separator + file
    }

    fun getCacheSize(): Int {
        return cacheSize
    }

    fun getHelper(): CacheHelper {
        return CacheHelper.getInstance(tlContext)
    }

    fun getPicasso(): Picasso {
        return PicassoProvider.get()
    }

    fun init(context: Context) {
        this.tlContext = context
    }


    fun into(url: String, imageView: ImageView, place: Int) {
        // The three-argument form turns on matching the cache with the download.
        into(url, imageView, place, true)
    }

    // Loads from the local cache file when one exists, otherwise from the network
    fun into(url: String, imageView: ImageView, place: Int, isNeedMatchCacheWithDown: Boolean) {
        var info = TargetInfo(url, imageView, place)
        info.setNeedMatchCacheWithDown(isNeedMatchCacheWithDown)
        if (isExists(url)) {
            Logger.d(tag, "local file,url=" + url)
            // The Boolean result is ignored here, so a failed local load does not fall back to
            // intoWithNet.
            intoWithFile(info)
        } else {
            Logger.d(tag, "net file,url=" + url)
            intoWithNet(info)
        }
    }

    public fun intoWithFile(info: TargetInfo): Boolean {
        if (ImageBitmapTask(info).loadFromLocalFile()) {
            return true
        }
        return false
    }

    public fun intoWithNet(info: TargetInfo) {
        ImageBitmapTask(info).loadWithCallback()
    }




    fun intoWithNet(url: String, imageView: ImageView, place: Int) {
        var info = TargetInfo(url, imageView, place)
        // Unlike into, this always goes to the network and turns off cache matching.
        info.setNeedMatchCacheWithDown(false)
        ImageBitmapTask(info).loadWithCallback()
    }


    fun isEmpty(string: String): Boolean {
        return "" == string || "" == string || "null" == string
    }

    fun isExists(url: String): Boolean {
        try {
            var filePath = fetchFilePath(url)
            if (isEmpty(filePath)) {
                return false
            }
            var file = File(filePath)
            // A zero-length file counts as absent, so it leads to a network load.
            return file.exists() && file.length() > 0
        } catch (e: Exception) {
            return false
        }
    }
}
