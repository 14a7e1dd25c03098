package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundChangeRegularPwdContract
import io.reactivex.Observable

/**
 * 基金定投 暂停/恢复/终止 交易密码
 */
class InvestmentFundChangeRegularPwdModel : InvestmentFundChangeRegularPwdContract.Model {

    override fun requesChangeRegularStatus(xyh: String, opType: String, tradePwd: String): Observable<ChangeRegularStatusBean> {
        return ApiClient.getService(11)
            .requesChangeRegularStatus(xyh, opType, tradePwd)
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    data class ChangeRegularStatusReturn(val data: ChangeRegularStatusBean)

    class ChangeRegularStatusBean
}
