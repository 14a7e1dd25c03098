package com.pelranor.tianlang.mvvm.model.pri

import java.io.Serializable

/**
 * 去私募业务认证时带上的客户信息：认证哪只产品
 */
data class CustomerInfomationBean(val fundCode: String = "") : Serializable
