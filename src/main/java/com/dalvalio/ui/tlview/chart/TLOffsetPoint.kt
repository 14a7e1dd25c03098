package com.dalvalio.ui.tlview.chart

/** 柱状数据点：x为时间（毫秒），y为数值 */
class TLOffsetPoint(val x: Double, val y: Float)
