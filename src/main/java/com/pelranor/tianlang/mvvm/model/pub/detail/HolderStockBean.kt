package com.pelranor.tianlang.mvvm.model.pub.detail

/** 重仓股增持 / 减持的一项 */
class HolderStockBean
