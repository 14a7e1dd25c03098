package com.pelranor.tianlang.bean;

/**
 * 当日 / 待确认交易记录
 */
public class FundRecordToDayBean {
    public String a_serial;//申请编号
    public String b_flag_str;//业务类型
    public float applyshare;//申请份额
    public float applysum;//申请金额
    public String targetfundname;
    public String confirmstat;//确认状态
    public String r_date;//申请日期
    public String bankname;
    public String bankacco;
    public String kkstatStr;//扣款状态
    public String f_tl_name;//基金名称
    public boolean can_draw;//能否撤单
    public String trade_acco;
}
