package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRSpecialFragmentContract
import io.reactivex.Observable

/**
 * 公募交易记录 - 特殊业务
 */
class PubTRSpecialFragmentModel : PubTRSpecialFragmentContract.Model {

    override fun requestTRSpecialList(fundCode: String): Observable<PubTRSpecialReturn> {
        return ApiClient.getService(11)
            .requestTRSpecialList(fundCode)
            .compose(RxSchedulers.io_main())
    }

    data class PubTRSpecialReturn(val data: List<PubTRSpecialBean>?)

    data class PubTRSpecialBean(
        val allot_no: String?,
        val fund_busin_code: String?,
        val fund_busin_code_text: String?,
        val fund_name: String?,
        val fund_code: String?,
        val bank_name: String?,
        val confirm_balance: String?,
        val confirm_shares: String?,
        val confirm_flag_text: String?,
        val confirm_date: String?
    )

    class PubTRSpecialCustomBean {
        var allotNo: String = ""
        var transactionTypeCode: String = ""
        var transactionTypeText: String? = null
        var fundName: String = ""
        var fundCode: String = ""
        var bankName: String = ""
        var bankCardName: String = ""
        var amount: String = ""
        var share: String = ""
        var status: String = ""
        var time: String = ""
    }
}
