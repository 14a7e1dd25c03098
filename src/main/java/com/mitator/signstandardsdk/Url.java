/*
 * Lists the relative paths of the backend operations the SDK calls, one constant per operation.
 * The operations cover order and file queries, signing single files, batches and risk disclosures,
 * checking the signing password, file preview and conversion to images, seal lookup, sale
 * agreements, device-model settings and visit details. Paths under ttd-api-service cover orders,
 * files, users and signing. The two under ttd-operational-support return browse-version and
 * device-model settings. None of the paths starts with a slash.
 */
package com.mitator.signstandardsdk;

public class Url {
    /**
     * 获取订单信息
     */
    public static final String getOrderInfo = "ttd-api-service/order/list";
    /**
     * 获取文件列表
     */
    public static final String getFiles = "ttd-api-service/order/batch/state";
    /**
     * 获取浏览版本配置
     */
    public static final String getBrowseUrl = "ttd-operational-support/apkCompatibleBrowse/loadBrowseVersion";
    /**
     * 获取用户校验密码状态
     */
    public static final String getUserConfig = "ttd-api-service/user/userInfo/query";

    /**
     * 签署文件
     */
    public static final String signFile = "ttd-api-service/sign/service/file/sign";
    /**
     * 验证签字密码
     */
    public static final String verifyPwd= "ttd-api-service/user/security/sign-password/verifySignPassword";

    /**
     * 签署风险揭示
     */
    public static final String signRiskReveal = "ttd-api-service/order/contract/sign";
    public static final String selectFile = "ttd-api-service/sign/service/file/select";
    /**
     * 预览url
     */
    public static final String previewUrl = "ttd-api-service/file/get";
    public static final String transformToImg = "ttd-api-service/file/book/transformToImg";
    /**
     * 批量签署文件
     */
    public static final String signFiles = "ttd-api-service/order/batch/sign";
    /**
     * 签署集团审核风险揭示书
     */
    public static final String managerSignRiskReveal = "ttd-api-service/order/manage/sign/risk";
    /***
     * 印章维护接口
     */
    public static final String orgSeal = "ttd-api-service/user/seal/query";
    public static final String getSaleServiceAgreement = "ttd-api-service/order/get/agreement";
    /**
     * 机型配置
     */
    public static final String devicemodel = "ttd-operational-support/config/valid/model";
    /**
     * 无陪同见证录像详情
     */
    public static final String getVisitDetail = "ttd-api-service/order/visit/view";
    public static final String signVisitFile = "ttd-api-service/order/visit/sure";
}
