package com.pelranor.tianlang.bean;

/**
 * 已确认的历史交易记录
 */
public class FundRecordSureSucBean {
    public String name;
    public String op_type;//业务类型
    public String op_stat;//确认状态
    public String applydate;
    public String confirmdate;
    public float poundage;//手续费
    public float tc_sum;//确认金额
    public String netvalue;//确认净值
    public float tc_share;//确认份额
    public String secu_code;
    public String applyserial;
    public String capitalmodeStr;
    public String bankname;
    public String bankacco;
    public String trade_acco;
}
