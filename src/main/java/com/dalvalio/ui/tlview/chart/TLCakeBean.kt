package com.dalvalio.ui.tlview.chart

/** 饼图的一块：数值、说明、颜色 */
class TLCakeBean(val data: Float, val desc: String, val color: Int)
