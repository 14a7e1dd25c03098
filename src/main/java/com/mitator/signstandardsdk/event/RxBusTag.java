/*
 * Groups string constants named as bus tags, so every user refers to one definition instead of
 * repeating a literal; changing a value changes it for all users at once.
 */
package com.mitator.signstandardsdk.event;

public class RxBusTag {
    public static final String CONTRACT_VISIT = "contract_visit";
    public static final String FILE_SIGN = "file_sign";
    public static final String CONTRACT_SIGN = "contract_sign";
    public static final String SUPPLEMENT_SIGN = "supplement_sign";
    public static final String RISK_INVESTOR_READ = "risk_investor_read";

    public static final String RISK_INVESTOR_SIGN = "risk_investor_sign";

    public static final String RISK_FINANCIAL_SIGN = "risk_financial_sign";


    /**
     * This value is a prefix of ORDER_FILES_READED_COMPLATE's value, but the two are still
     * distinct strings.
     */
    public static final String ORDER_FILES_READED = "order_file_readed";
    public static final String ORDER_FILES_READED_COMPLATE = "order_file_readed_complate";
    public static final String ORDER_FILES_SIGN = "order_files_sign";

}
