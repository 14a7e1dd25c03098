package com.pelranor.tianlang.mvvm.bean

import java.io.Serializable

/**
 * 公募基金详情（历史净值、十大重仓股）的接口数据和页面列表项
 */
class OldActivityModel {

    /** 十大重仓股列表项（已格式化） */
    data class CustomFund10StockInner(
        val changeOfSharesHolding: String,
        val ratioInNV: String,
        val secuAbbr: String,
        val secuMarket: String,
        val stock_code: String
    ) : Serializable

    /** 历史净值列表项（已格式化） */
    data class CustomNvListBean(
        val accuNv: String,
        val dailyPro: String,
        val date: String,
        val unitNV: String,
        val weekYeild: String,
        val isCurrency: Boolean
    ) : Serializable

    /** 重仓股 */
    data class Fund10StockInner(
        val changeOfSharesHolding: String?,
        val ratioInNV: String?,
        val secuAbbr: String?,
        val secuMarket: String?,
        val stock_code: String?
    ) : Serializable

    /** 前十大重仓股：data.data 为截止日期与股票列表 */
    data class Fund10StockReturn(val data: Fund10StockData?)

    data class Fund10StockData(val data: Fund10StockList?)

    data class Fund10StockList(val data: List<Fund10StockInner>?, val date: String?)

    data class FundDxKeepReturn(val data: String?)

    /** 历史净值与重仓股两个请求合并后的结果 */
    data class NvListAndStockForZip(val nvListReturn: NvListReturn, val fund10StockReturn: Fund10StockReturn)

    /** 历史净值 */
    data class NvListBean(
        val accuNv: String?,
        val dailyPro: String?,
        val date: String?,
        val unitNV: String?,
        val weekYeild: String?
    ) : Serializable

    data class NvListReturn(val records: List<NvListBean>?)
}
