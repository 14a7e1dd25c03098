package com.pelranor.tianlang.mvvm.model.pub.detail

/** 分红记录 */
class DivideBean

/** 拆分记录 */
class SplitBean
