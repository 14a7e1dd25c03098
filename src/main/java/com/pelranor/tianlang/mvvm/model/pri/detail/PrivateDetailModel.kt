package com.pelranor.tianlang.mvvm.model.pri.detail

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailContract
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import io.reactivex.Observable

import java.io.Serializable

class PrivateDetailModel : PrivateDetailContract.Model {

    override fun requestPrivateDetail(fundCode: String): Observable<PrivateDetailReturn> {
        return ApiClient.getService(6).requestPrivateDetail(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateDateStep(fundCode: String): Observable<PrivateFundDateStepReturn> {
        return ApiClient.getService(6).getPrivateFundDateStepAll(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateNetValues(fundCode: String, startDate: String, endDate: String): Observable<PrivateDetailNetValueReturn> {
        return ApiClient.getService(6).requestPrivateNetValues(fundCode, startDate, endDate)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateDynamicRetracement(fundCode: String, startDate: String, endDate: String): Observable<PrivateDetailDynamicRetracementReturn> {
        return ApiClient.getService(6).requestPrivateDynamicRetracement(fundCode, startDate, endDate)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriDetailYearRate(fundCode: String): Observable<PriDetailYearRateReturn> {
        return ApiClient.getService(6).requestPriDetailYearRate(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriDetailNewHighCount(fundCode: String): Observable<PriDetailNewHighCountReturn> {
        return ApiClient.getService(6).requestPriDetailNewHighCount(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriDetailFixMd(fundCode: String): Observable<PriDetailFixMdReturn> {
        return ApiClient.getService(6).requestPriDetailFixMd(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPrivateRateList(fundCode: String): Observable<PrivateRateListReturn> {
        return ApiClient.getService(6).requestPrivateRateList(fundCode)
                .compose(RxSchedulers.io_main())
    }

    override fun requestPriDetailEarnChance(fundCode: String): Observable<PriDetailEarnChanceReturn> {
        return ApiClient.getService(6).requestPriDetailEarnChance(fundCode)
                .compose(RxSchedulers.io_main())
    }

    class PriDetailEarnChanceReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailFixMdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailNewHighCountReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PriDetailYearRateReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateDetailDynamicRetracementReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailNetValueReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
        var base_type: String = ""
    }

    class PrivateDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateFundDateStepBean : Serializable {
    }

    class PrivateFundDateStepReturn {
        var data: PrivateFundDateStepBean = PrivateFundDateStepBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateRateListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
