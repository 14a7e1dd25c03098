package com.dalvalio.tl_image.bean

import android.widget.ImageView

/**
 * 一次图片加载请求：地址、目标ImageView、占位图，
 * 以及加载本地缓存后是否再下载网络图比对更新
 */
open class LoadRequest(val url: String, val imageView: ImageView, val placeholder: Int) {

    private var needMatchCacheWithDown = true

    val isNeedMatchCacheWithDown: Boolean
        get() = needMatchCacheWithDown

    fun setNeedMatchCacheWithDown(need: Boolean) {
        needMatchCacheWithDown = need
    }
}
