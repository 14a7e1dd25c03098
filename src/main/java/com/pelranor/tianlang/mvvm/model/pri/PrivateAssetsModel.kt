package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.PrivateAssetsContract
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import io.reactivex.Observable

import java.io.Serializable

class PrivateAssetsModel : PrivateAssetsContract.Model {

    override fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListModel.PriSignOnlineListReturn> {
        return ApiClient.getService(5).requestPriSignOnlineList(justCount)
                .compose(RxSchedulers.io_main())
    }

    override fun requestOrderPrivateList(type: String): Observable<OrderPrivateInfoModel.OrderPrivateListReturn> {
        return ApiClient.getService(5).requestOrderPrivateList(type)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateAssets(): Observable<PrivateAssetsReturn> {
        return ApiClient.getService(11).requestPrivateAssets()
                .compose(RxSchedulers.io_main())
    }

    /** 持有的一只私募 */
    class PrivateAssetsBean : Serializable {
        var fund_code: String? = null
        var fund_name: String? = null
        var ensure_amount: String? = null
        var income: String? = null
        var rate: String? = null
    }

    class PrivateAssetsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var total: TotalBean? = null
        var data: MutableList<PrivateAssetsBean>? = null
    }

    class PrivateItemCustomBean : Serializable {
        var fundCode: String = ""
        var fundName: String = ""
        var totalInvestment: String = ""
        var holdingIncome: String = ""
        var rate: String = ""
    }

    class TotalBean : Serializable {
        var ensure_amount: String = ""
        var m_value: String = ""
        var rate: String = ""
    }
}
