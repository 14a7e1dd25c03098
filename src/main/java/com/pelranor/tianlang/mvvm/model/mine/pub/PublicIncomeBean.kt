package com.pelranor.tianlang.mvvm.model.mine.pub

/**
 * 公募持仓收益明细列表的一条（接口 data 数组的元素）
 */
class PublicIncomeBean
