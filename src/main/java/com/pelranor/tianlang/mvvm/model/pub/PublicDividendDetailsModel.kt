package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.PublicDividendDetailsContract
import io.reactivex.Observable

/**
 * 公募 分红明细
 */
class PublicDividendDetailsModel : PublicDividendDetailsContract.Model {

    /**
     * @param melonmethod 分红方式 1 现金分红 / 0 红利再投
     */
    override fun requestBonus(fundCode: String, melonmethod: String, page: Int): Observable<BonusReturn> {
        return ApiClient.getService(11)
            .requestBonus(fundCode, melonmethod, page)
            .compose(RxSchedulers.io_main())
    }

    data class BonusReturn(val data: List<BonusBean>?)

    data class BonusBean(
        val fund_name: String?,
        val fund_code: String?,
        /** 分红日 */
        val meloncutting: String?,
        /** 登记份额 */
        val enrollshare: String?,
        /** 每份分红 */
        val eachBonus: String?,
        /** 分红总额 */
        val bonustotalsum: String?,
        /** 再投份额 */
        val bonusshare: String?,
        val bank_name: String?
    )

    class BonusBeanCustom {
        var fundName: String = ""
        var fundCode: String = ""
        var date: String = ""
        var enrollShare: String = ""
        var sharePerBonus: String = ""
        var bonusTotalSum: String = ""
        var bonusShare: String = ""
        var bankName: String = ""
    }
}
