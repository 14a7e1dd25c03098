package com.dalvalio.ui.tlview.chart

/** 饼图中心的一行文字：内容、字号（px）、颜色 */
class TLCakeDescBean(val text: String, val textSize: Int, val color: Int)
