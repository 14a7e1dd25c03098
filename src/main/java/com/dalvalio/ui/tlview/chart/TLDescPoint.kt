package com.dalvalio.ui.tlview.chart

/** 折线上需标记的点及其颜色、描述 */
class TLDescPoint(val point: TLPoint, val color: Int, val descText: String)
