package com.dalvalio.tl_image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.dalvalio.tl_image.ImageLoader
import com.dalvalio.tl_image.ImageManager
import com.dalvalio.tl_image.utils.BitmapStore
import com.squareup.picasso3.Picasso

/**
 * 图片任务基类：后台执行、取Picasso与本地缓存
 */
abstract class BaseTask {

    /** 在后台线程执行 */
    protected fun post(block: () -> Unit) {
        ImageLoader.getInstance().execute(Runnable { block() })
    }

    /** 图片库初始化时的Context，未初始化为null（此时不加载） */
    protected fun getTarget(): Context? = ImageManager.tlContext

    protected fun getPicasso(): Picasso = ImageManager.getPicasso()

    protected fun getBitmapStore(): BitmapStore = BitmapStore(getTarget()!!)

    protected fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return (drawable as? BitmapDrawable)?.bitmap
    }
}
