package com.dalvalio.tl_image.bean

import android.widget.ImageView

/** TLManager 的加载请求 */
class TargetInfo(url: String, imageView: ImageView, place: Int) : LoadRequest(url, imageView, place)
