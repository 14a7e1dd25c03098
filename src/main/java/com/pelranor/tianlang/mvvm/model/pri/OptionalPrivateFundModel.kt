package com.pelranor.tianlang.mvvm.model.pri

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.pri.OptionalPrivateFundContract
import io.reactivex.Observable

import java.io.Serializable

class OptionalPrivateFundModel : OptionalPrivateFundContract.Model {


    class OptionalPrivateAddOrDeleteReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var size: Int = 0
        var data: String = ""
    }

    class OptionalPrivateFundBean : Serializable {
        var let: String = ""
        var optional: String = ""
    }

    class OptionalPrivateFundCustomBean : Serializable {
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
        var fund_state_desc: String = ""
        var manager: String = ""
        var buy_btn_desc: String = ""
        var canPurchase: String = ""
        var optional: String = ""
        var fund_code: String = ""
        var let: String = ""
    }

    class OptionalPrivateFundReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: String = ""
    }

    class PRIVATE_FUND_STATE_DESC_EARLY_LIQUIDATION : Serializable {
    }

    class PRIVATE_FUND_STATE_DESC_LIQUIDATED : Serializable {
    }

    class PRIVATE_FUND_STATE_DESC_RAISING : Serializable {
    }

    class PRIVATE_FUND_STATE_DESC_RUNNING : Serializable {
    }

    class PRIVATE_FUND_STATE_TYPE_EARLY_LIQUIDATION : Serializable {
    }

    class PRIVATE_FUND_STATE_TYPE_LIQUIDATED : Serializable {
    }

    class PRIVATE_FUND_STATE_TYPE_RAISING : Serializable {
    }

    class PRIVATE_FUND_STATE_TYPE_RUNNING : Serializable {
    }

    class PrivateOptionalStatusChange : Serializable {
        var fundCode: String = ""
        var optional: String = ""
        var value: String = ""
        var index: Int = 0
        var sin_rate: String = ""
        var found_time: String = ""
        var m_rate: String = ""
        var m3_rate: String = ""
        var m6_rate: String = ""
        var y_rate: String = ""
        var ty_rate: String = ""
        var sharpe: String = ""
        var sin_drawdown: String = ""
        var risk_level: String = ""
        var isNotEmpty: String = ""
        var fund_code: String = ""
        var fund_name: String = ""
        var isCurrency: String = ""
    }
}
