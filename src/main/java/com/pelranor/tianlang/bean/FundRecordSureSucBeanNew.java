package com.pelranor.tianlang.bean;

/**
 * 历史交易记录接口返回的一条
 */
public class FundRecordSureSucBeanNew {
    public String fund_name;
    public String fund_code;
    public String businname;//业务名称
    public String confirmstr;//确认状态
    public String applydate;
    public String confirmdate;
    public Float poundage;
    public Float tc_bala;//确认金额
    public String nv;//确认净值
    public Float tc_share;//确认份额
    public String bank_name;
}
