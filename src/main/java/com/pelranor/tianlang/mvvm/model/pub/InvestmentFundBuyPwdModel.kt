package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyPwdContract
import io.reactivex.Observable

/**
 * 基金定投 交易密码
 */
class InvestmentFundBuyPwdModel : InvestmentFundBuyPwdContract.Model {

    /** 新增定投 */
    override fun requesAddRegular(cUnit: String, jyrq: String, fundCode: String, tAcco: String, applySum: String, tradePwd: String): Observable<AddRegularBean> {
        return ApiClient.getService(11)
            .requesAddRegular(cUnit, jyrq, fundCode, tAcco, applySum, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /** 修改定投 */
    override fun requesEditRegular(xyh: String, applySum: String, cUnit: String, jyrq: String, tradePwd: String): Observable<EditRegularBean> {
        return ApiClient.getService(11)
            .requesEditRegular(xyh, applySum, cUnit, jyrq, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class AddRegularReturn(val data: AddRegularBean)

    class AddRegularBean

    data class EditRegularReturn(val data: EditRegularBean)

    class EditRegularBean
}
