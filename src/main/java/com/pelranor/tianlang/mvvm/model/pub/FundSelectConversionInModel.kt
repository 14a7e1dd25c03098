package com.pelranor.tianlang.mvvm.model.pub

import com.chad.library.adapter.base.entity.SectionEntity
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInContract
import io.reactivex.Observable

/**
 * 基金转换 - 选择转入基金
 */
class FundSelectConversionInModel : FundSelectConversionInContract.Model {

    /** 基金类型列表 */
    override fun requesAllFundTypeList(): Observable<MutableList<String>> {
        return ApiClient.getService(11)
            .requesAllFundTypeList()
            .map { it.data }
            .compose(RxSchedulers.io_main())
    }

    /**
     * 可转入基金列表
     * @param type hold 持有 / chosen 自选 / all 全部 / k50
     */
    override fun requesConvertTarFundList(fundCode: String, tAcco: String, type: String, dxFt: String, key: String, page: Int): Observable<ConvertTarFundListReturn> {
        return ApiClient.getService(11)
            .requesConvertTarFundList(fundCode, tAcco, type, dxFt, key, page)
            .compose(RxSchedulers.io_main())
    }

    data class ConvertTarFundListReturn(val page_size: Int?, val data: List<ConvertTarFundListBean>?)

    data class ConvertTarFundListBean(
        val fund_name: String?,
        val fund_code: String?,
        /** 转入金额下限 */
        val sw_min: Double?,
        /** 转入金额上限 */
        val sw_max: Double?,
        val dx_ft: String?,
        val nv_date: String?,
        val nv: String?,
        val nv_lj: String?,
        val d_rate: String?,
        /** 同名基金归组用 */
        val combine_name: String?
    )

    class SelectConversionInBean {
        var fundName: String = ""
        var fundCode: String = ""
        var swMin: Double = 0.0
        var swMax: Double = 0.0
        var fundType: String = ""
        var netWorthDate: String = ""
        var netWorth: String = ""
        var dailyFluctuations: String = ""
        var isSelected: Boolean = false
    }

    /** 按同名基金分组的列表项：组头或基金 */
    class SelectConversionInForSectionBean : SectionEntity<SelectConversionInBean> {
        var typeName: String = ""
        var lastOne: Boolean = false

        constructor(isHeader: Boolean, header: String, typeName: String, lastOne: Boolean) : super(isHeader, header) {
            this.typeName = typeName
            this.lastOne = lastOne
        }

        constructor(t: SelectConversionInBean, typeName: String, lastOne: Boolean) : super(t) {
            this.typeName = typeName
            this.lastOne = lastOne
        }
    }

    class SelectFundTypeBean {
        var fundType: String = ""
        var isSelected: Boolean = false
    }

    /** 选中的转入基金，经 RxBus("investment_change_state") 发出 */
    data class ConversionToBean(
        val fundNameTo: String,
        val fundCodeTo: String,
        val swMin: Double,
        val swMax: Double
    )
}
