package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateSearchContract
import io.reactivex.Observable

import java.io.Serializable

class PrivateSearchModel : PrivateSearchContract.Model {


    class PrivateSearchAndRecordCustomBean : Serializable {
        var show: String = ""
        var fundCode: String = ""
        var optional: String = ""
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

    class PrivateSearchBean : Serializable {
    }

    class PrivateSearchReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var size: Int = 0
    }
}
