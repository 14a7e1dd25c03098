package com.pelranor.tianlang.mvvm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公募基金详情（历史净值、十大重仓股）的接口数据和页面列表项
 */
public class OldActivityModel {

    /** 十大重仓股列表项（已格式化） */
    public static class CustomFund10StockInner implements Serializable {
        public String changeOfSharesHolding;
        public String ratioInNV;
        public String secuAbbr;
        public String secuMarket;
        public String stock_code;

        public CustomFund10StockInner(String changeOfSharesHolding, String ratioInNV, String secuAbbr, String secuMarket, String stock_code) {
            this.changeOfSharesHolding = changeOfSharesHolding;
            this.ratioInNV = ratioInNV;
            this.secuAbbr = secuAbbr;
            this.secuMarket = secuMarket;
            this.stock_code = stock_code;
        }
    }

    /** 历史净值列表项（已格式化） */
    public static class CustomNvListBean implements Serializable {
        public String accuNv;
        public String dailyPro;
        public String date;
        public String unitNV;
        public String weekYeild;
        public boolean isCurrency;

        public CustomNvListBean(String accuNv, String dailyPro, String date, String unitNV, String weekYeild, boolean isCurrency) {
            this.accuNv = accuNv;
            this.dailyPro = dailyPro;
            this.date = date;
            this.unitNV = unitNV;
            this.weekYeild = weekYeild;
            this.isCurrency = isCurrency;
        }
    }

    /** 重仓股 */
    public static class Fund10StockInner implements Serializable {
        public String changeOfSharesHolding;
        public String ratioInNV;
        public String secuAbbr;
        public String secuMarket;
        public String stock_code;
    }

    /** 前十大重仓股：data.data 为截止日期与股票列表 */
    public static class Fund10StockReturn {
        public Fund10StockData data;
    }

    public static class Fund10StockData {
        public Fund10StockList data;
    }

    public static class Fund10StockList {
        public List<Fund10StockInner> data;
        public String date;
    }

    public static class FundDxKeepReturn {
        public String data;
    }

    /** 历史净值与重仓股两个请求合并后的结果 */
    public static class NvListAndStockForZip {
        public NvListReturn nvListReturn;
        public Fund10StockReturn fund10StockReturn;

        public NvListAndStockForZip(NvListReturn nvListReturn, Fund10StockReturn fund10StockReturn) {
            this.nvListReturn = nvListReturn;
            this.fund10StockReturn = fund10StockReturn;
        }
    }

    /** 历史净值 */
    public static class NvListBean implements Serializable {
        public String accuNv;
        public String dailyPro;
        public String date;
        public String unitNV;
        public String weekYeild;
    }

    public static class NvListReturn {
        public List<NvListBean> records;
    }
}
