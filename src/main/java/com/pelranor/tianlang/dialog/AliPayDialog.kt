package com.pelranor.tianlang.dialog

import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.views.alipay.AliPay
import com.pelranor.tianlang.views.alipay.OnCloseListener
import com.pelranor.tianlang.views.alipay.OnOperatorCallBack

/**
 * 交易密码输入弹框：输完6位密码后带着密码请求 url，结果交给 onOperatorCallBack
 */
class AliPayDialog(activity: TLBaseActivity, url: String?, params: HashMap<String, String>?, pwdKey: String,
                   onOperatorCallBack: OnOperatorCallBack?) {

    private val aliPay: AliPay = AliPay(activity, null, url, params, pwdKey, onOperatorCallBack, object : OnCloseListener {
        override fun onClose() {
            dismiss()
        }
    })

    fun show() {
        aliPay.show()
    }

    fun dismiss() {
        aliPay.dismiss()
    }
}
