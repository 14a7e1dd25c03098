package com.pelranor.tianlang.mvvm.bean

class OldActivityModel {

    class CustomFund10StockInner {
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

    class CustomNvListBean {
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

    class Fund10StockInner {
        var secuAbbr: String = ""
        var stock_code: String = ""
        var ratioInNV: RatioInNVBean? = null
        var changeOfSharesHolding: ChangeOfSharesHoldingBean? = null
        var secuMarket: String = ""
    }

    class Fund10StockReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class FundDxKeepReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class NvListAndStockForZip {
        var isEmpty: String = ""
        var forEach: String = ""
        var nvListReturn: NvListReturn? = null
        var fund10StockReturn: String = ""
        var data: DataBean? = null
        var dx_ft: DxFtBean? = null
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
        var dx_keep: DxKeepBean? = null
        var keep_count: String = ""
        var keep_n: KeepNBean? = null
        var optional: String = ""
        var minesweep_exist: String = ""
        var size: Int = 0
    }

    class NvListBean {
        var date: String = ""
        var weekYeild: WeekYeildBean? = null
        var unitNV: UnitNVBean? = null
        var accuNv: AccuNvBean? = null
        var dailyPro: DailyProBean? = null
    }

    class NvListReturn {
        var msg_code: String = ""
        var msg: String = ""
        var status: String = ""
    }

    class RatioInNVBean {
        var formatToPoint: String = ""
    }

    class ChangeOfSharesHoldingBean {
        var formatToPoint: String = ""
    }

    class DataBean {
        var data: String = ""
        var date: String = ""
    }

    class DxFtBean {
        var isCurrency: String = ""
    }

    class DxKeepBean {
        var normal: String = ""
    }

    class KeepNBean {
        var normal: String = ""
    }

    class WeekYeildBean {
        var formatToPoint: String = ""
    }

    class UnitNVBean {
        var formatToPoint: String = ""
    }

    class AccuNvBean {
        var formatToPoint: String = ""
    }

    class DailyProBean {
        var formatToPoint: String = ""
    }
}
