package com.dalvalio.ui.tlview.chart

/** 柱状图的一根柱：数值、日期（毫秒）、柱下说明 */
class TLPostPoint(val value: Double, val date: Double, val desc: String)
