package com.pelranor.tianlang.mvvm.presenter.pub

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel

/**
 * 协议与风险提示文案：参数替换与高亮、链接与弹框点击、按行数收起 / 展开，以及业务提示弹框（申购、定投、转换共用）
 * 各页面不同之处由参数传入：风险不匹配弹框、弹框按钮的处理、链接的点击
 */
class DealTextHelper(private val presenter: BasePresenter2<*, *>,
                     private val showRiskNoMatchDialog: (title: String, content: String) -> Unit,
                     private val riskPopListener: () -> CommonDialog.OnClickListener,
                     private val linkSpan: (canParamClick: Boolean, linkUrl: String, color: String) -> ClickableSpan = { canParamClick, linkUrl, color ->
                         DealSpan({ Color.parseColor(color) }) { if (canParamClick) (presenter.mContext as TLBaseActivity).toWebView(linkUrl) }
                     }) {

    /**
     * 正常权益 展示，packUp 为 true 时先收起
     */
    fun updateUIDealText(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                         packUp: Boolean?, tvOpen: TextView?, canParamClick: Boolean) {
        show(tv, desc, color, params, packUp, tvOpen, canParamClick, false)
    }

    /**
     * 风险等级不符合协议 展示，先弹出风险提示，packUp 为 true 时先收起
     */
    fun updateUIDealTextForRiskNoMatchAgreements(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                                                 packUp: Boolean?, tvOpen: TextView?) {
        show(tv, desc, color, params, packUp, tvOpen, true, true)
    }

    /**
     * 业务提示弹框，确认后关闭页面
     */
    fun updateUIDealTextForBtn(desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?) {
        if (desc == null || color == null) {
            return
        }
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        val descOrigin = fillParams(desc, params, paramsIndext)
        val dialog = DialogManager.getInstance().showDialog(presenter.mContext as Activity, "业务提示", descOrigin, false, false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        (presenter.mContext as TLBaseActivity).finish()
                    }

                    override fun onCancel() {
                    }
                }, "我知道了")
        dialog.getContentTextView().setTextColor(Color.parseColor(color))

        val spannableString = SpannableStringBuilder(descOrigin)
        setParamSpans(spannableString, params, paramsIndext, true, false)
        dialog.getContentTextView().movementMethod = LinkMovementMethod.getInstance()
        dialog.getContentTextView().setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 把 {{n}} 换成参数的 key，记下各参数在文案中的位置
     */
    private fun fillParams(desc: String, params: MutableList<FundBuyModel.Param>?, paramsIndext: ArrayList<FundBuyModel.ParamIndex>): String {
        var descOrigin: String = desc
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        return descOrigin
    }

    /**
     * 展示文案；risk 为 true 时是风险等级不符合协议
     */
    private fun show(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                     packUp: Boolean?, tvOpen: TextView?, canParamClick: Boolean, risk: Boolean) {
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        val descOrigin = fillParams(desc, params, paramsIndext)
        var descClosed: String = descOrigin
        if (risk) {
            showRiskNoMatchDialog("风险提示", descOrigin)
        }
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosed(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick, risk)
            } else {
                updateUIDealTextNormal(tv, descOrigin, color, params, paramsIndext, canParamClick, risk)
            }
        }, 200L)
    }

    /**
     * 获取按行数省略后的文本
     */
    private fun getTextEllipsize(view: TextView, lines: Int, string: String?,
                                 strEllipsize: String, cb: ((ok: Boolean, text: String) -> Unit)) {
        if (string == null || string.isEmpty())
            cb(false, "")

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val availableWidth = (view.width - view.paddingLeft - view.paddingRight) * lines - view.paint.measureText(strEllipsize)
                val originText = string ?: ""
                val ellipsized = TextUtils.ellipsize(originText, view.paint, availableWidth, TextUtils.TruncateAt.END)
                if (ellipsized.length < originText.length) {
                    cb(true, ellipsized.toString())
                } else {
                    cb(false, originText)
                }
            }
        })
        view.text = ""
    }

    /**
     * 设置参数的高亮样式：text 着色，link 打开链接，pop 在风险等级不符合协议里弹出确认框
     */
    private fun setParamSpans(spannableString: SpannableStringBuilder, params: MutableList<FundBuyModel.Param>?,
                              paramsIndext: ArrayList<FundBuyModel.ParamIndex>, canParamClick: Boolean, risk: Boolean) {
        params?.forEachIndexed { index, item ->
            val tempcolor = item.color ?: "#00000000"
            val tempkey = item.key ?: ""
            val tempLinkUrl = item.link_url ?: ""
            val tempPopText = item.pop_text ?: ""
            val span = when (item.type ?: "text") {
                "text" -> ForegroundColorSpan(Color.parseColor(tempcolor))
                "link" -> linkSpan(canParamClick, tempLinkUrl, tempcolor)
                "pop" -> DealSpan({ Color.parseColor(tempcolor) }) {
                    if (risk) {
                        DialogManager.getInstance().showConfirmDialog(presenter.mContext as TLBaseActivity, tempkey, tempPopText, true, false, riskPopListener(), "继续购买", "取消交易")
                    }
                }
                else -> return@forEachIndexed
            }
            if (paramsIndext[index].endIndex > spannableString.length) return@forEachIndexed
            spannableString.setSpan(span, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 默认（不收起）
     */
    private fun updateUIDealTextNormal(tv: TextView, desc: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, canParamClick: Boolean, risk: Boolean) {
        tv.setTextColor(Color.parseColor(color))
        val spannableString = SpannableStringBuilder(desc)
        setParamSpans(spannableString, params, paramsIndext, canParamClick, risk)
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 关闭：省略后的文本加“展开”
     */
    private fun updateUIDealTextClosed(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean, risk: Boolean) {
        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))
        val spannableString = SpannableStringBuilder(descClosed)
        setParamSpans(spannableString, params, paramsIndext, canParamClick, risk)
        spannableString.append("展开")
        spannableString.setSpan(DealSpan({ presenter.mContext.resources.getColor(R.color.tl_color_blue_337ff0) }) {
            updateUIDealTextOpened(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick, risk)
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 打开：全文，tvOpen 点击后再关闭
     */
    private fun updateUIDealTextOpened(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean, risk: Boolean) {
        tv.setTextColor(Color.parseColor(color))
        val spannableString = SpannableStringBuilder(desc)
        setParamSpans(spannableString, params, paramsIndext, canParamClick, risk)
        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosed(tv, desc, descClosed, color, params, paramsIndext, tvOpen, canParamClick, risk) }
        }
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}

/**
 * 协议文字的可点部分：按给定颜色绘制，不加下划线
 */
private class DealSpan(private val color: () -> Int, private val click: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        click()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color()
        ds.isUnderlineText = false
    }
}
