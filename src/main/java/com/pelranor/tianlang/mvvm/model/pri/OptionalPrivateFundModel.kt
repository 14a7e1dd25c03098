package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.OptionalPrivateFundContract
import io.reactivex.Observable

import java.io.Serializable

class OptionalPrivateFundModel : OptionalPrivateFundContract.Model {

    companion object {
        //基金状态(接口值)
        const val PRIVATE_FUND_STATE_TYPE_RUNNING = "0"
        const val PRIVATE_FUND_STATE_TYPE_LIQUIDATED = "1"
        const val PRIVATE_FUND_STATE_TYPE_EARLY_LIQUIDATION = "2"
        const val PRIVATE_FUND_STATE_TYPE_RAISING = "3"

        //基金状态(展示)
        const val PRIVATE_FUND_STATE_DESC_RUNNING = "运行中"
        const val PRIVATE_FUND_STATE_DESC_LIQUIDATED = "已清盘"
        const val PRIVATE_FUND_STATE_DESC_EARLY_LIQUIDATION = "提前清盘"
        const val PRIVATE_FUND_STATE_DESC_RAISING = "募集中"
    }

    /**
     * 获取自选私募列表
     */
    override fun requestOptionalPrivateFundList(): Observable<OptionalPrivateFundReturn> {
        return ApiClient.getService(6)
            .requestOptionalPrivateFundList()
            .compose(RxSchedulers.io_main())
    }

    /**
     * 私募自选/取消自选
     */
    override fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String): Observable<OptionalPrivateAddOrDeleteReturn> {
        return ApiClient.getService(6)
            .requestOptionalPrivateAddOrDelete(fundCode, optional)
            .compose(RxSchedulers.io_main())
    }

    class OptionalPrivateAddOrDeleteReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    /**
     * 接口返回的自选私募
     */
    class OptionalPrivateFundBean : Serializable {
        var can_purchase: String? = null
        var fund_name: String? = null
        var fund_code: String? = null
        var fund_policy: String? = null
        var pemet_value: String? = null
        var net_date: String? = null
        var sin_rate: String? = null
        var found_time: String? = null
        var dif_time: String? = null
        var m_rate: String? = null
        var m3_rate: String? = null
        var m6_rate: String? = null
        var y_rate: String? = null
        var ty_rate: String? = null
        var sharpe: String? = null
        var sin_drawdown: String? = null
        var risk_level: String? = null
        var fm: String? = null
        var fund_state: String? = null
        var manager: String? = null
    }

    /**
     * 列表展示用的自选私募
     */
    class OptionalPrivateFundCustomBean : Serializable {
        var optional: Boolean = false
        var canPurchase: String = ""
        var fund_name: String = ""
        var fund_code: String = ""
        var fund_policy: String = ""
        var pemet_value: String = ""
        var net_date: String = ""
        var sin_rate: String = ""
        var found_time: String = ""
        var found_time_period: String = ""
        var m_rate: String = ""
        var m3_rate: String = ""
        var m6_rate: String = ""
        var y_rate: String = ""
        var ty_rate: String = ""
        var sharpe: String = ""
        var sin_drawdown: String = ""
        var risk_level: String = ""
        var fm: String = ""
        var fund_state: String = ""
        var fund_state_desc: String = ""
        var manager: String = ""
        var buy_btn_desc: String = ""
    }

    class OptionalPrivateFundReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: MutableList<OptionalPrivateFundBean>? = null
    }

    /**
     * 自选状态变化
     */
    class PrivateOptionalStatusChange(val fundCode: String, val optional: Boolean) : Serializable
}
