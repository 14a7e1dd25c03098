package com.dalvalio.ui.tlview.chart

/** 折线图上的点：x为时间（毫秒），y为数值 */
class TLPoint(val x: Double, val y: Double) {
    constructor(x: Long, y: Double) : this(x.toDouble(), y)
}
