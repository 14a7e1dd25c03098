package com.dalvalio.tl_image

import android.content.Context
import android.widget.ImageView
import com.dalvalio.tl_image.bean.LoadRequest
import com.dalvalio.tl_image.helper.CacheHelper2
import com.dalvalio.tl_image.loader.ImageBitmapTask
import com.dalvalio.tl_image.utils.BitmapStore
import com.dalvalio.tl_image.utils.Logger
import com.squareup.picasso3.Picasso
import com.squareup.picasso3.provider.PicassoProvider
import java.io.File

/**
 * 图片加载入口：本地有缓存文件时先显示缓存（可再比对网络图），否则从网络加载
 */
object ImageManager {

    private const val tag = "ImageManager"
    private val helper = CacheHelper2()
    var tlContext: Context? = null

    fun init(context: Context) {
        this.tlContext = context
    }

    fun getHelper(): CacheHelper2 = helper

    fun getPicasso(): Picasso = PicassoProvider.get()

    fun fetchFilePath(url: String): String {
        val file = getHelper().getFileName(url)
        if (isEmpty(file)) {
            return file
        }
        return BitmapStore(tlContext!!).getCacheDirPath() + File.separator + file
    }

    fun load(url: String, imageView: ImageView, place: Int, isNeedMatchCacheWithDown: Boolean) {
        val request = LoadRequest(url, imageView, place)
        request.setNeedMatchCacheWithDown(isNeedMatchCacheWithDown)
        if (isExists(url)) {
            Logger.d(tag, "local file,url=$url")
            ImageBitmapTask(request).loadFromLocalFile()
        } else {
            Logger.d(tag, "net file,url=$url")
            intoWithNet(request)
        }
    }

    fun intoWithNet(request: LoadRequest) {
        ImageBitmapTask(request).loadWithCallback()
    }

    fun isEmpty(string: String): Boolean {
        return "" == string || "null" == string
    }

    fun isExists(url: String): Boolean {
        return try {
            val filePath = fetchFilePath(url)
            if (isEmpty(filePath)) return false
            val file = File(filePath)
            file.exists() && file.length() > 0
        } catch (e: Exception) {
            false
        }
    }
}
