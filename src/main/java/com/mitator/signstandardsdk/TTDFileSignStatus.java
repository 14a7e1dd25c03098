/*
 * Holds order-status codes; TtdSignEngine.setSignDatas rewrites 10001 to TTDFileSignStatusRisk,
 * and signOrderWithFinancial uses TTDFileSignStatusRiskOfManager.
 */
package com.mitator.signstandardsdk;

public class TTDFileSignStatus {
    public static final int TTDFileSignStatusContract = 10003;
    public static final int TTDFileSignStatusSupplement = 11001;
    //首笔投资者风险投资知识及能力开立证明
    public static final int TTDFileSignStatusRisk = 10022;
    //由客户经理代签的风险揭示书
    public static final int TTDFileSignStatusRiskOfManager = 10024;
    public static final int TTDFileSignStatusComplate = 10007;
    //无陪同见证录像 By Visit
    public static final int TTDFileSignStatusVisit = 10027;
}
