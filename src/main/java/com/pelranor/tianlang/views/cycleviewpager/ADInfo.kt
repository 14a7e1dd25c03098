package com.pelranor.tianlang.views.cycleviewpager

/**
 * 一条轮播广告：标题、图片地址、点击打开的网页地址
 */
class ADInfo {
    var title: String? = ""
    var imageURL: String = ""
    var webURL: String = ""
}
