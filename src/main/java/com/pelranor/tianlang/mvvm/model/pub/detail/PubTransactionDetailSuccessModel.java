package com.pelranor.tianlang.mvvm.model.pub.detail;

import com.pelranor.commonlibrary.baserx.RxSchedulers;
import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.mvvm.contract.pub.detail.PubTransactionDetailSuccessContract;

import java.util.List;

import io.reactivex.Observable;

/**
 * 公募交易详情
 */
public class PubTransactionDetailSuccessModel implements PubTransactionDetailSuccessContract.Model {

    @Override
    public Observable<PubTradeDetailReturn> requestPubTradeDetail(String allotNo) {
        return ApiClient.getService(11)
                .requestPubTradeDetail(allotNo)
                .compose(RxSchedulers.<PubTradeDetailReturn>io_main());
    }

    public static class PubTradeDetailReturn {
        public PubTradeDetailBean data;
    }

    public static class PubTradeDetailBean {
        public String allot_no;
        public String fund_busin_code;
        public String fund_busin_code_text;
        public String fund_code;
        public String fund_name;
        public String to_fund_code;
        public String to_fund_name;
        public String trade_acco;
        public String bank_name;
        public String capital_mode;
        /** 交易状态 */
        public String confirm_flag;
        public String confirm_flag_text;
        /** 1 划款失败 */
        public String deduct_status;
        /** 是否可撤销 0 否 / 1 是 */
        public String is_draw;
        public String order_datetime;
        public String balance;
        public String shares;
        /** 分红方式 0 现金分红 / 1 红利再投 */
        public String auto_buy;
        /** 交易进度 */
        public List<StepBean> steps;
        /** 确认信息 */
        public List<ConfirmInfoBean> confirm_info;
    }

    public static class StepBean {
        /** 1 正常 / -1 异常 */
        public String status;
        public String desc;
        public String time;
    }

    public static class ConfirmInfoBean {
        public String allot_no;
        public String confirm_flag;
        public String confirm_flag_text;
        public String confirm_busin_code_text;
        public String confirm_date;
        public String confirm_nav;
        public String confirm_balance;
        public String confirm_shares;
        /** 手续费 */
        public String fare_sx;
        public String fail_cause;
    }

    /** 交易信息（一行） */
    public static class PubApplyInfoCustomBean {
        private String title = "";
        private String value = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** 确认信息（一行） */
    public static class PubConfirmInfoCustomBean {
        private String title = "";
        private String value = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
