package com.pelranor.tianlang.mvvm.model.pri.detail

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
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
        /** 持有一年盈利概率（%） */
        var data: String? = null
    }

    class PriDetailFixMdReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 最大回撤修复天数 */
        var data: String? = null
    }

    class PriDetailNewHighCountReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 近一年创新高次数 */
        var data: String? = null
    }

    class PriDetailYearRateReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 年度收益：年份 -> 收益率 */
        var data: LinkedHashMap<String, String>? = null
    }

    class PrivateDetailDynamicRetracementReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateDetailDynamicRetracementBean? = null
        var base_type: String? = null
    }

    /** 动态回撤 / 规模走势：最大回撤与逐日数据 */
    class PrivateDetailDynamicRetracementBean : Serializable {
        var maxBack: String? = null
        var maxBackDate: String? = null
        var maxTotalBack: String? = null
        var maxTotalBackDate: String? = null
        var points: List<PrivateDetailDynamicRetracementPoint>? = null
    }

    class PrivateDetailDynamicRetracementPoint : Serializable {
        var netDate: String? = null
        var smBack: String? = null
        var smTotalBack: String? = null
        var hsBack: String? = null
        var total_amount: String? = null
    }

    class PrivateDetailNetValueReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: List<PrivateDetailNetValueBean>? = null
        var base_type: String? = null
    }

    /** 净值走势的一天：私募(复权/累计)与沪深300的涨幅 */
    class PrivateDetailNetValueBean : Serializable {
        var netDate: String? = null
        var smPer: String? = null
        var smTotalPer: String? = null
        var hsPer: String? = null
    }

    class PrivateDetailReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: PrivateDetailBean? = null
    }

    /** 私募详情：净值、收益与基本信息 */
    class PrivateDetailBean : Serializable {
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var pemet_value: String? = null
        var net_date: String? = null
        var y_rate: String? = null
        var sin_rate: String? = null
        var company_info: PriDetailBaseInfoFragmentModel.PrivateDetailCompanyInfoCustom? = null
        var manager_infos: ArrayList<PriDetailBaseInfoFragmentModel.PrivateDetailManagerInfosCustom>? = null
        var product_elements: PriDetailBaseInfoFragmentModel.PrivateDetailProductElementsCustom? = null
        var policy_funds: List<PrivateRankModel.PrivateRankData>? = null
    }

    /** 图表区间：区间名、起止日期与区间涨幅 */
    class PrivateFundDateStepBean : Serializable {
        var stepStr: String? = null
        var stepType: String? = null
        var start_date: String? = null
        var end_date: String? = null
        var riseRate: String? = null
        var riseRateLJ: String? = null
    }

    class PrivateFundDateStepReturn {
        var data: ArrayList<PrivateFundDateStepBean>? = null
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class PrivateRateListReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        /** 净值列表，每项含 pemet_value、total_net、net_date、is_open_day */
        var data: ArrayList<HashMap<String, String>>? = null
    }
}
