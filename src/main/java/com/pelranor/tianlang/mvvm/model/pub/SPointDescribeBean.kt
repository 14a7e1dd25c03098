package com.pelranor.tianlang.mvvm.model.pub

/**
 * 风险收益散点图的描述信息（标题与指标列表）
 */
data class SPointDescribeBean(val title: String, val data: ArrayList<String>)
