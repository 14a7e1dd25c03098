package com.pelranor.tianlang.views.custom

/**
 * 环形图的一段
 * @param name 名称
 * @param percentText 显示的百分比文字
 * @param ratio 占整环的比例（0-1）
 * @param color 颜色
 */
class DoughnutSegment(val name: String, val percentText: String?, val ratio: Float, val color: Int)
