package com.pelranor.tianlang.mvvm.model.pub

/**
 * 公募累计收益
 */
class PublicCumulativeIncomeModel {

    /** 累计收益列表 */
    class AllIncomeListReturn

    /** 单只基金累计收益 */
    class AllIncomeDetailReturn

    /** 单只基金收益信息（data.comeInfo） */
    class ComeInfo
}
