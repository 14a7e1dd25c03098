package com.dalvalio.ui.image_picker.loader

import android.app.Activity
import android.widget.ImageView

/** 图片选择器显示图片所用的加载器，由应用实现 */
interface ImageLoader {
    fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int)

    fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int)

    fun clearMemoryCache()
}
