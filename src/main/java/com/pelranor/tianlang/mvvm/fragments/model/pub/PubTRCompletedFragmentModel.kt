package com.pelranor.tianlang.mvvm.fragments.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRCompletedFragmentContract
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import io.reactivex.Observable

/**
 * 公募交易记录 - 已完成
 */
class PubTRCompletedFragmentModel : PubTRCompletedFragmentContract.Model {

    override fun requestTRBusinessList(): Observable<PubTRCompletedBusinessReturn> {
        return ApiClient.getService(11)
            .requestTRBusinessList()
            .compose(RxSchedulers.io_main())
    }

    override fun requestTRStatusList(): Observable<PubTRCompletedStatusReturn> {
        return ApiClient.getService(11)
            .requestTRStatusList()
            .compose(RxSchedulers.io_main())
    }

    override fun requestTRCompletedList(page: Int, confirmFlag: String, tradeAcco: String, capitalMode: String, fundBusinCode: String, fundCode: String): Observable<PubTRCompletedReturn> {
        return ApiClient.getService(11)
            .requestTRCompletedList(page, confirmFlag, tradeAcco, capitalMode, fundBusinCode, fundCode)
            .compose(RxSchedulers.io_main())
    }

    override fun requestBankCards(): Observable<BankCardsModel.BankCardsReturn> {
        return ApiClient.getService(11)
            .requestBankCards()
            .compose(RxSchedulers.io_main())
    }

    /** 交易类别 */
    class PubTRCompletedBusinessReturn

    /** 交易状态 */
    class PubTRCompletedStatusReturn

    data class PubTRCompletedReturn(val page_size: Int?, val data: List<PubTRCompletedBean>?)

    data class PubTRCompletedBean(
        val allot_no: String?,
        val fund_busin_code: String?,
        val fund_busin_code_text: String?,
        val fund_name: String?,
        val fund_code: String?,
        val bank_name: String?,
        val balance: String?,
        val shares: String?,
        val confirm_flag_text: String?,
        val order_datetime: String?
    )

    class PubTRCompletedCustomBean {
        var allotNo: String = ""
        var transactionTypeCode: String = ""
        var transactionTypeText: String? = null
        var fundName: String = ""
        var fundCode: String = ""
        var bankName: String = ""
        var bankCardName: String = ""
        var amount: String = ""
        var share: String = ""
        var statusCodeText: String = ""
        var time: String = ""
    }

    /** 筛选条件（银行卡/交易类型/交易状态） */
    class CustomPubTRCompletedConditionSelectBean {
        var abbreviationTitle: String = ""
        var title: String = ""
        var code: String = ""
        var capitalMode: String = ""
        var isSelected: Boolean = false
    }
}
