package com.pelranor.tianlang.mvvm.model.pub

/**
 * 银行支付限额
 */
class BankPaymentLimitModel {

    data class BankQuotaListReturn(val data: List<BankQuotaBean>)

    data class BankQuotaBean(
        val logo_url: String?,
        val title: String?,
        val single_limit: String,
        val day_limit: String,
        val b_limit: String?,
        val capitalmode: String?,
        val bank_code: String?
    )
}
