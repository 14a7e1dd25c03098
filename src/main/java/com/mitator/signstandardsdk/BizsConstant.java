/*
 * Collects the string keys used for Intent extras and stored values, the integer codes that choose
 * a signing or preview flow, file-type codes, and error codes with their Chinese messages for the
 * user. Every Intent that TtdSignEngine sends to BlankActivity carries KEY_SIGN_TYPE set to one of
 * the five flow codes. Depending on the flow, it also carries KEY_SIGN_PARAM, KEY_PREVIEW_PARAM,
 * PARAM_VISIT_CODE or PARAM_USERNO.
 */
package com.mitator.signstandardsdk;

public class BizsConstant {
    /**
     * Of this group, TtdSignEngine uses only PARAM_USERNO, which it sets in the batch and visit
     * flows.
     */
    public static final String PARAM_SIGN = "param_sign";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_IMAGE_URL = "image_url";
    public static final String PARAM_USERNO = "param_user_no";
    public static final String PARAM_ORDER_STATUS = "order_status";
    public static final String File_URL = "file_url";

    /**
     * 风险揭示信息
     */
    public static final String PARAM_RISKREVEAL = "risk_reveal";
    public static final String PARAM_FINANCIAL = "financial";
    public static final String PARAM_TOTAL_PAGE = "total_page";
    public static final String PARAM_CUR_PAGE = "cur_page";
    /**
     * file id 获取签署文件的ID
     */
    public static final String PARAM_FILE_ID = "param_file_id";

    /**
     * 批量操作时置顶的文件ID
     */
    public static final String PARAM_TOP_FILE_ID = "param_top_file_id";
    /**
     * 批量操作时置底的文件ID
     */
    public static final String PARAM_BOTTOM_FILE_ID = "param_bottom_file_id";
    /**
     * 签署文件签署次数(以几次方式签字，比如2次表示，用户每签一次签署一个文件)，0时为不随机
     */
    public static final String PARAM_SIGN_TIMES = "sign_times";
    /**
     * 签署文件有效签署次数(随机签字，从sign_times取几次签字)，0时为不随机
     */
    public static final String PARAM_EFFECTIVE_TIMES = "effective_times";
    public static final String PARAM_VISIT_CODE = "param_visit_code";
    public static final String PARAM_VISIT_REQUESTION = "param_visit_requestion";

    public static final String PARA_RXBUX_TAG = "rxbug_tag";

    public static final String SP_IS_CONFIRM_SALE_SERVICE_AGREEMENT = "isConfirmSaleServiceAgreement";

    /**
     * These flow codes are the values put under KEY_SIGN_TYPE and are all different, so one extra
     * is enough to pick the flow.
     */
    public static final int SIGN_CONTRACT = 0;
    public static final int SIGN_FILE = 1;
    public static final int TYPE_PREVIEW = 2;
    public static final int PREVIEW_ALL = 3;
    public static final int SOLE_VISIT = 4;
    /**
     * 存储key 标识
     */
    public static final String KEY_SIGN_TYPE = "key_sign_type";
    public static final String KEY_PREVIEW_PARAM = "key_preview_param";
    public static final String KEY_SIGN_PARAM = "key_sign_param";

    public static final int FILE_TYPE_CONTRACT = 1;
    /**
     * 风险揭示
     */
    public static final int FILE_TYPE_RISK = 2;
    public static final int FILE_TYPE_SUPPLEMENT = 3;
    public static final int FILE_TYPE_RISK_FINACIAL = 4;
    /**
     * 错误码
     */
    public static final int ERROR_INTERNAL = -1;
    public static final int ERROR_CODE_INTERFACE = 1;
    public static final int ERROR_CODE_NET = 0;
    public static final int ERROR_CODE_ORDER_DATA = 2;
    public static final int ERROR_CODE_ORDER_STATUS = 3;
    public static final int ERROR_CODE_FINAL_BREAK = 4;

    /**
     * Messages shown to the user for a network error, abnormal order data and an abnormal order
     * status.
     */
    public static final String ERROR_NET = "网络错误";
    public static final String ERROR_DATA = "订单数据异常";
    public static final String ERROR_ORDER_STATUS = "订单状态异常";

    public static final String TEXT_ORDER_STATUS_ERROR = "数据出错,请重试";
}
