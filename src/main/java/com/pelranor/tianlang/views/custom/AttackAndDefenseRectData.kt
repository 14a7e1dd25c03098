package com.pelranor.tianlang.views.custom

/**
 * 攻守比例条中的一方（红方进攻、蓝方防守）
 * @param name 哪一方
 * @param text 显示的百分比文字
 * @param percent 所占比例（0-1）
 */
class AttackAndDefenseRectData(val name: String, private val text: String, private val percent: Float, val color: Int) {
    fun label(): String = text

    fun ratio(): Float = percent
}
