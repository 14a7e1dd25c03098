package com.pelranor.tianlang.views

/**
 * 展示所有的风险和只展示高风险
 */
interface RiskResultIndicatorListener {
    /**
     * 点击切换展示“展示所有的风险”和“只展示高风险”
     * @param clickToShowAll 是否点击切换要去展示所有的风险
     */
    fun showAllOrRisk(clickToShowAll: Boolean)
}
