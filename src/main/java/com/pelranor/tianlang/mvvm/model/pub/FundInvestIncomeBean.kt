package com.pelranor.tianlang.mvvm.model.pub

/** 定投收益榜的一项 */
class FundInvestIncomeBean

/** 定投收益榜的排序字段 */
class FundInvestIncomeSortBean

/** 定投排行的一项 */
class FundInvestRankBean
