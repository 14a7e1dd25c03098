package com.pelranor.tianlang.model

/**
 * 客服弹框中的一条联系方式：名称与电话号码
 */
class OnlineServiceBean(val title: String, val number: String)
