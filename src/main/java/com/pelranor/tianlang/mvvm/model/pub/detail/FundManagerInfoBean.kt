package com.pelranor.tianlang.mvvm.model.pub.detail

/** 基金经理信息 */
class FundManagerInfoBean

/** 基金经理管理过的基金 */
class ManagerSellFundBean
