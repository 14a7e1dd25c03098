package com.dalvalio.ui.tlview.chart

/** 一条折线：颜色、图例标题、点数据、是否为主数据（决定横轴） */
class TLLineListBean(
    val lineColor: Int,
    val lineDescTitle: String?,
    val data: ArrayList<TLPoint>,
    val isMainData: Boolean
)
