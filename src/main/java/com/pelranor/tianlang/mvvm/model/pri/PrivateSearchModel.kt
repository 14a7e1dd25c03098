package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateSearchContract
import io.reactivex.Observable

import java.io.Serializable

class PrivateSearchModel : PrivateSearchContract.Model {

    /**
     * 私募搜索
     */
    override fun requestPrivateSearch(key: String): Observable<PrivateSearchReturn> {
        return ApiClient.getService(6).requestPrivateSearch(key)
                .compose(RxSchedulers.io_main())
    }

    /**
     * 搜索结果与搜索记录共用的展示数据
     */
    class PrivateSearchAndRecordCustomBean : Serializable {
        var show: Boolean = false
        var fundCode: String = ""
        var optional: Boolean = false
        var fundName: String = ""
        var showMsg: String = ""
        var keyWord: String = ""
        var fm: String = ""
        var policyName: String = ""
        var pemetValue: String = ""
        var nvDate: String = ""
        var rate: String = ""
        var rateDesc: String = ""
    }

    /**
     * 接口返回的私募搜索结果
     */
    class PrivateSearchBean : Serializable {
        var fm: String? = null
        var fund_code: String? = null
        var fund_name: String? = null
        var fund_policy: String? = null
        var pemet_value: String? = null
        var net_date: String? = null
        var cycle_rate: String? = null
        var base_cycle: String? = null
        var show: Boolean? = null
        var show_msg: String? = null
        var optional: String? = null
    }

    class PrivateSearchReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PrivateSearchBean>? = null
    }
}
