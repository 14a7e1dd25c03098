package com.pelranor.tianlang.mvvm.model.pub

/** 公募详情 走势图数据点 */
class ChartDataBean

/** 公募详情 走势图左侧数据 */
class ChartDataBeanLeft

/** 公募详情 走势图底部偏移 */
class ChartDataOffsetBean

/** 公募详情 走势区间 */
class ChartDateBean
