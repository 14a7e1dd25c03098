package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateChooseContractOld
import io.reactivex.Observable
import java.io.Serializable

/**
 * 私募选择：策略列表与各策略下的基金
 */
class PrivateChooseModelOld : PrivateChooseContractOld.Model {

    override fun requestAllPrivateStrategyList(): Observable<List<String>> {
        return ApiClient.getService(6).requestSmChoosePolicyList()
                .map { it.data ?: emptyList() }
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateStrategyList(policy: String, page: Int): Observable<PrivateStrategyListReturn> {
        return ApiClient.getService(6).requestSmChooseList(policy, page)
                .compose(RxSchedulers.io_main())
    }

    class PrivateStrategyListReturn : Serializable {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        val page_size: Int? = null
        var data: List<PrivateStrategyBean>? = null
    }

    class PrivateStrategyBean : Serializable {
        var fund_code: String? = null
        var fund_name: String? = null
        var fund_policy: String? = null
        var y_rate: String? = null
        var show: Boolean? = null
    }
}
