package com.pelranor.tianlang.views.alipay

import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.utils.AesEcbUtils
import com.pelranor.tianlang.utils.ColorUtils2
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import com.pelranor.tianlang.utils.LogUtils
import com.dalvalio.ui.tlview.JDialog

class AliPay constructor(
    val activity: TLBaseActivity,
    attrs: AttributeSet?,
    val url: String?,
    var params: HashMap<String, String>?,
    val pwdKey: String,
    val callBack: OnOperatorCallBack?,
    val onCloseListener: OnCloseListener?
) : RelativeLayout(activity.applicationContext, attrs) {

    val tag = "AliPay"
    val dialog = JDialog(activity.tlRootView!!, R.layout.ali_pay_layout_new, null)
    val keys = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "-")
    val pwds = arrayListOf<String>()
    var mAdapter: AliPayAdapter? = null
    val pwdViews = arrayListOf<TextView>()
    val itemDecorationLineWidth = DensityUtils.dp2px(context, 5F)

    fun build(): JDialog {
        if (activity is TLBaseActivity) {
            activity.setNavigationBarColor()
        }
        initPwdViews()
        initKeyBoard()
        findViewById<View>(R.id.circle_progress)?.let {
            it.setBackgroundColor(ColorUtils2.getColorResource(context, R.color.tl_color_blue))
        }
        dialog.getDialogLayout().findViewById<View>(R.id.tv_forgetPwd)?.let {
            it.setOnClickListener { onForgetPwdClick(it) }
        }
        dialog.getDialogLayout().findViewById<View>(R.id.fl_close)?.let {
            it.setOnClickListener { onCloseClick(it) }
        }
        return dialog
    }

    private fun onForgetPwdClick(view: View) {
        callBack?.onForgetPwd()
    }

    private fun onCloseClick(view: View) {
        onCloseListener?.onClose()
    }

    /**
     * 清除密码
     */
    private fun clearPwd() {
        pwds.clear()
        refreshPwd(0)
    }

    /**
     * 获取密码
     */
    private fun getPwd(): String {
        val sb = StringBuffer()
        for (p in pwds) {
            sb.append(p)
        }
        return sb.toString()
    }

    /**
     * 隐藏刷新布局
     */
    private fun hideRefreshLayout() {
        dialog.getDialogLayout().findViewById<View>(R.id.fl_refresh).visibility = View.GONE
        clearPwd()
    }

    /**
     * 支付成功展示布局
     */
    private fun onPaySuccess(s: String?) {
        dialog.getDialogLayout().findViewById<ImageView>(R.id.aliPayResult).setImageResource(R.mipmap.load_suc_blue)
        dialog.getDialogLayout().findViewById<View>(R.id.circle_progress).visibility = View.GONE
        dialog.getDialogLayout().findViewById<View>(R.id.aliPayResult).visibility = View.VISIBLE
        Handler().postDelayed({ dismissWithResult(s) }, 300)
    }

    private fun dismissWithResult(s: String?) {
        onCloseListener?.onClose()
        callBack?.onRequestSuc(s)
        hideRefreshLayout()
    }

    /**
     * 支付失败
     */
    private fun onPayFail(e: Throwable?) {
        LogUtils.d(tag, "pay fail:${e?.message}")
        onCloseListener?.onClose()
        callBack?.onRequestFail(e)
        hideRefreshLayout()
    }


    /**
     * 刷新密码
     */
    private fun refreshPwd(size: Int) {
        try {
            for (view in pwdViews) {
                view.text = ""
            }
            for (index in 0 until size) {
                pwdViews[index].text = "."
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 显示刷新布局
     */
    private fun showRefreshLayout() {
        dialog.getDialogLayout().findViewById<View>(R.id.fl_refresh).visibility = View.VISIBLE
    }

    /**
     * 隐藏对话框
     */
    fun dismiss() {
        dialog.hide()
    }

    /**
     * 展示对话框，开始逻辑
     */
    fun show() {
        build().show()
    }

    fun initKeyBoard() {
        mAdapter = AliPayAdapter(context, R.layout.ali_pay_key_board_item_layout, keys, object : OnPwdClickListener {

            override fun onClick(pwd: String) {
                if (pwd == "-") {
                    if (pwds.size > 0) {
                        pwds.removeAt(pwds.size - 1)
                    }
                } else if (pwd == ".") {

                } else {
                    if (pwds.size <= 6) {
                        pwds.add(pwd)
                    }
                }
                refreshPwd(pwds.size)
                if (pwds.size == 6) {
                    performRequest()
                }
            }
        })
        dialog.getDialogLayout().findViewById<RecyclerView>(R.id.rv_alipay_key)?.let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = mAdapter
            val itemDecoration = LineItemDecoration(itemDecorationLineWidth, ColorUtils2.getColorResource(context, R.color.ali_pay_key_bg))
            it.addItemDecoration(itemDecoration)
        }
    }

    fun initPwdViews() {
        pwdViews.clear()
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd1))
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd2))
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd3))
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd4))
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd5))
        pwdViews.add(dialog.getDialogLayout().findViewById(R.id.ali_pwd6))
    }

    /**
     * 点击6次密码触发请求，根据url发送请求
     */
    fun performRequest() {
        showRefreshLayout()
        val pwd = AesEcbUtils.encryptToHex(getPwd())
        params = params ?: hashMapOf()
        params?.put(pwdKey, pwd)
        HttpManager.getInstance(activity).postForm(url!!, params).onSuccess {
            onPaySuccess(it)
        }.onError {
            onPayFail(it)
        }
    }
}
