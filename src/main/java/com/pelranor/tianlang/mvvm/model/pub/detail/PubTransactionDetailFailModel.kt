package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.mvvm.contract.pub.detail.PubTransactionDetailFailContract
import java.io.Serializable

/**
 * 公募交易详情（申请提交失败）
 */
class PubTransactionDetailFailModel : PubTransactionDetailFailContract.Model {

    /** 提交失败的交易，交给失败详情页展示 */
    class PubTradeDetailCustomBean : Serializable {
        var confirm_flag: String = ""
        var confirm_flag_text: String = ""
        var fund_busin_code: String = ""
        var fund_busin_code_text: String = ""
        var capital_mode: String = ""
        var bank_name: String = ""
        var order_datetime: String = ""
        var fund_name: String = ""
        var fund_code: String = ""
        var to_fund_name: String = ""
        var to_fund_code: String = ""
        var shares: String = ""
        var balance: String = ""
        var steps_bean: StepCustomBean? = null
    }

    /** 交易进度的一步 */
    class StepCustomBean : Serializable {
        var desc: String = ""
        var time: String = ""
        /** -1 异常 */
        var status: String = ""
    }
}
