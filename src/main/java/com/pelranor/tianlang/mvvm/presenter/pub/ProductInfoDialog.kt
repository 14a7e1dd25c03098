package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.views.CustomBottomDialog

/**
 * 产品资料弹框：逐条列出交易协议，点开可看，阅读后同意（申购、定投、转换共用）
 */
class ProductInfoDialog(private val onAgree: () -> Unit) {
    private val agreementsList = ArrayList<FundBuyModel.Param>()
    private var context: Context? = null
    private var productInfoDialog: CustomBottomDialog? = null
    private var llProductInfo: LinearLayout? = null

    /**
     * 记录交易协议（产品资料）列表，在弹框中逐条展示
     */
    fun updateAgreementsList(params: MutableList<FundBuyModel.Param>) {
        agreementsList.clear()
        agreementsList.addAll(params.filter { it.type == "link" })
    }

    /**
     * 初始化弹框：逐条查看协议，阅读后同意
     */
    fun init(context: Context) {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_product_info, null)
        llProductInfo = view.findViewById(R.id.llProductInfo)
        view.findViewById<TextView>(R.id.tvProductInfoCancel).setOnClickListener {
            productInfoDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tvProductInfoAgree).setOnClickListener {
            productInfoDialog?.dismiss()
            onAgree()
        }
        productInfoDialog = object : CustomBottomDialog(context) {
            override val dialogView: View?
                get() = view
        }
        productInfoDialog?.setCanceledOnTouchOutside(true)
    }

    fun show() {
        val layout = llProductInfo ?: return
        layout.removeAllViews()
        for (param in agreementsList) {
            val tv = LayoutInflater.from(context).inflate(R.layout.item_product_info, layout, false) as TextView
            tv.text = param.key
            tv.setOnClickListener {
                (context as TLBaseActivity).toWebView(param.link_url ?: "")
            }
            layout.addView(tv)
        }
        productInfoDialog?.run {
            if (!isShowing) show()
        }
    }
}
