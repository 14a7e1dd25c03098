package com.pelranor.tianlang.mvvm.model

val initDataFai: String = "数据初始化失败"
