package com.pelranor.tianlang.mvvm.bean

import java.io.Serializable

class OldActivityModel {

    class CustomFund10StockInner : Serializable {
        var secuAbbr: String = ""
        var stock_code: String = ""
        var ratioInNV: String = ""
        var changeOfSharesHolding: String = ""
        var isCurrency: String = ""
        var date: String = ""
        var unitNV: String = ""
        var accuNv: String = ""
        var dailyPro: String = ""
        var weekYeild: String = ""
        var isSecurityCode: String = ""
    }

    class CustomNvListBean : Serializable {
        var secuAbbr: String = ""
        var stock_code: String = ""
        var ratioInNV: String = ""
        var changeOfSharesHolding: String = ""
        var isCurrency: String = ""
        var date: String = ""
        var unitNV: String = ""
        var accuNv: String = ""
        var dailyPro: String = ""
        var weekYeild: String = ""
        var isSecurityCode: String = ""
    }

    class Fund10StockInner : Serializable {
        var secuAbbr: String = ""
        var stock_code: String = ""
        var ratioInNV: String = ""
        var changeOfSharesHolding: String = ""
        var secuMarket: String = ""
    }

    class Fund10StockReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class FundDxKeepReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class NvListAndStockForZip : Serializable {
        var isEmpty: String = ""
        var forEach: String = ""
        var nvListReturn: NvListReturn? = null
        var fund10StockReturn: String = ""
        var data: DataBean? = null
        var dx_ft: String = ""
        var fund_name: String = ""
        var fund_code: String = ""
        var rl_desc: String = ""
        var risk_level: String = ""
        var nv: String = ""
        var nv_lj: String = ""
        var d_rate: String = ""
        var nv_date: String = ""
        var fund_name_full: String = ""
        var e_date: String = ""
        var fund_type_desc: String = ""
        var fc: String = ""
        var fc_c: String = ""
        var fm: String = ""
        var performance_bench_mark: String = ""
        var is_regular: String = ""
        var is_sel: String = ""
        var dx_keep: String = ""
        var keep_count: String = ""
        var keep_n: String = ""
        var optional: String = ""
        var minesweep_exist: String = ""
        var size: Int = 0
    }

    class NvListBean : Serializable {
        var date: String = ""
        var weekYeild: String = ""
        var unitNV: String = ""
        var accuNv: String = ""
        var dailyPro: String = ""
    }

    class NvListReturn {
        var data: NvListBean = NvListBean()
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class DataBean : Serializable {
        var data: String = ""
        var date: String = ""
    }
}
