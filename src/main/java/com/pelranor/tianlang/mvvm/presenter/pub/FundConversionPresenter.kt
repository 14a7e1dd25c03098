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
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal
import io.reactivex.disposables.Disposable
import com.pelranor.tianlang.mvvm.contract.pub.FundConversionContract
import com.pelranor.tianlang.mvvm.model.pub.FundConversionModel

/**
 * 基金转换：转出份额校验、协议与风险提示、转换申报
 */
class FundConversionPresenter : FundConversionContract.Presenter() {

    var fundCode = ""
    var fundName = ""
    var tAcco = ""
    /** 转入基金 */
    var fundCodeTo = ""
    var fundNameTo = ""
    /** 转入基金的最少 / 最多转换份额 */
    var swMin: Double? = null
    var swMax: Double? = null
    /** 最少转出份额 */
    var amountMin: Double? = null
    /** 可转换份额 */
    var availableDueShare: Double? = null
    var capitalMode = ""
    var bankName = ""
    /** 输入的转出份额 */
    var amount = ""
    var hasShowRiskNoMatchDialog = false

    /** 是否支持转换优惠："0" 显示优惠提示 */
    private var convertDis = "1"

    private var hasSelectedAgreementsTip = false
    private var hasSelectedRiskNoMatchAgreementsTip = false
    private var hasSelectedHighRiskTip = false

    private val productInfo = ProductInfoDialog { mView.onAgreements(true) }

    private val riskPopListener = object : CommonDialog.OnClickListener {
        override fun onCancel() {
            (mContext as TLBaseActivity).finish()
        }

        override fun onSure() {
            mView.agreeRiskNoMatch()
        }
    }

    fun setConvertDis(convertDis: String) {
        this.convertDis = convertDis
    }

    fun isConvertDis(): String = convertDis

    fun setHasSelectedAgreementsTip(selected: Boolean) {
        hasSelectedAgreementsTip = selected
    }

    fun setHasSelectedRiskNoMatchAgreementsTip(selected: Boolean) {
        hasSelectedRiskNoMatchAgreementsTip = selected
    }

    fun setHasSelectedHighRiskTip(selected: Boolean) {
        hasSelectedHighRiskTip = selected
    }

    fun onAmountChanged(amount: String) {
        this.amount = amount
        CheckConditions()
    }

    /**
     * 转出份额：不少于最少转出份额（全部转出除外），不超过可转换份额
     */
    private fun isValidAmount(share: Double): Boolean {
        val all = availableDueShare ?: 0.0
        val meetMin = share > 0.0 && (share >= (amountMin ?: 0.0) || share == all)
        val meetMax = share <= all
        mView.onRightSum(meetMin, meetMax)
        return meetMin && meetMax
    }

    /**
     * 校验条件并通知是否可以转换（不提示）
     */
    fun CheckConditions() {
        val share = amount.toDoubleOrNull()
        val validAmount = fundCodeTo.isNotEmpty() && share != null && isValidAmount(share)
        mView.onCanConversion(validAmount && hasSelectedHighRiskTip && hasSelectedRiskNoMatchAgreementsTip && hasSelectedAgreementsTip)
    }

    /**
     * 校验条件，不满足时弹出提示
     */
    fun CheckConditionsWithTip(): Boolean {
        val activity = mContext as TLBaseActivity2<*, *>
        if (fundCodeTo.isEmpty()) {
            activity.showMsgDialog("请先选择转入基金", "知道了")
            return false
        }
        val share = amount.toDoubleOrNull()
        if (share == null || share <= 0.0) {
            activity.showMsgDialog("请输入转出份额", "知道了")
            return false
        }
        val all = availableDueShare ?: 0.0
        if (share > all) {
            activity.showMsgDialog("转出份额不能超过可转换份额", "知道了")
            return false
        }
        if (share < (amountMin ?: 0.0) && share != all) {
            activity.showMsgDialog("转出份额不低于${amountMin?.normal()}份，或全部转出", "知道了")
            return false
        }
        if (!hasSelectedHighRiskTip) {
            activity.showMsgDialog("请阅读并确认高风险产品警示", "知道了")
            return false
        }
        if (!hasSelectedRiskNoMatchAgreementsTip) {
            activity.showMsgDialog("请确认已知晓产品风险与您的风险承受能力不匹配", "知道了")
            return false
        }
        if (!hasSelectedAgreementsTip) {
            activity.showMsgDialog("请阅读并同意相关协议", "知道了")
            return false
        }
        return true
    }

    /**
     * 转换申报：协议、风险提示与可转份额
     */
    override fun requesSwDeclare(fundCode: String, tfundCode: String, tAcco: String, showDialog: Boolean) {
        mModel.requesSwDeclare(fundCode, tfundCode, tAcco)
            .subscribe(object : TLRxObserver<FundConversionModel.SwDeclareBean>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(swDeclareBean: FundConversionModel.SwDeclareBean) {
                    mView.returnSwDeclare(swDeclareBean)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onSwDeclareFail()
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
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
     * 风险等级不符合协议 关闭
     */
    private fun updateUIDealTextClosedForRiskNoMatchAgreements(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, param ->
                    val tempcolor = param.color ?: "#00000000"
                    val tempkey = param.key ?: ""
                    val tempLinkUrl = param.link_url ?: ""
                    val tempPopText = param.pop_text ?: ""
                    val type = param.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" -> spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, riskPopListener, "继续购买", "取消交易")
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpenedForRiskNoMatchAgreements(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mContext.resources.getColor(R.color.tl_color_blue_337ff0)
                ds.isUnderlineText = false
            }
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 关闭
     */
    private fun updateUIDealTextClosed(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean) {

        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpened(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = mContext.resources.getColor(R.color.tl_color_blue_337ff0)
                ds.isUnderlineText = false
            }
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * 风险等级不符合协议 默认
     * packUp 是否收起
     */
    private fun updateUIDealTextNormalForRiskNoMatchAgreements(tv: TextView, desc: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, packUp: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, riskPopListener, "继续购买", "取消交易")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }


    /**
     * 正常权益 默认
     */
    private fun updateUIDealTextNormal(tv: TextView, desc: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, packUp: Boolean, canParamClick: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 风险等级不符合协议 打开
     */
    private fun updateUIDealTextOpenedForRiskNoMatchAgreements(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)

        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false, riskPopListener, "继续购买", "取消交易")
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosedForRiskNoMatchAgreements(tv, desc, descClosed, color, params, paramsIndext, tvOpen) }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 打开
     */
    private fun updateUIDealTextOpened(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?, canParamClick: Boolean) {
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)
        params?.let {
            if (params.isNotEmpty()) {
                params.forEachIndexed { index, item ->
                    val tempcolor = item.color ?: "#00000000"
                    val tempkey = item.key ?: ""
                    val tempLinkUrl = item.link_url ?: ""
                    val tempPopText = item.pop_text ?: ""
                    val type = item.type ?: "text"
                    //设置高亮样式
                    when (type) {
                        "text" ->
                            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "link" ->
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    if (canParamClick) (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" -> spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosed(tv, desc, descClosed, color, params, paramsIndext, tvOpen, canParamClick) }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 展示，packUp 为 true 时先收起
     */
    fun updateUIDealText(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                         packUp: Boolean?, tvOpen: TextView? = null, canParamClick: Boolean = true) {
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosed(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen, canParamClick)
            } else {
                updateUIDealTextNormal(tv, descOrigin, color, params, paramsIndext, packUpTemp, canParamClick)
            }
        }, 200L)
    }

    /**
     * 风险等级不符合协议 展示，packUp 为 true 时先收起
     */
    fun updateUIDealTextForRiskNoMatchAgreements(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                                                 packUp: Boolean?, tvOpen: TextView? = null) {
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        mView.showRiskNoMatchDialog("风险提示", descOrigin)
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosedForRiskNoMatchAgreements(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            } else {
                updateUIDealTextNormalForRiskNoMatchAgreements(tv, descOrigin, color, params, paramsIndext, packUpTemp)
            }
        }, 200L)
    }

    /**
     * 业务提示弹框，确认后关闭页面
     */
    fun updateUIDealTextForBtn(desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                               button: MutableList<FundBuyModel.ButtonBean>?) {
        if (desc == null || color == null) {
            return
        }
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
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
        val dialog = DialogManager.getInstance().showDialog(mContext as Activity, "业务提示", descOrigin, false, false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        (mContext as TLBaseActivity).finish()
                    }

                    override fun onCancel() {
                    }
                }, "我知道了")
        dialog.getContentTextView().setTextColor(Color.parseColor(color))

        val spannableString = SpannableStringBuilder(descOrigin)
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempcolor = item.color ?: "#00000000"
                val tempkey = item.key ?: ""
                val tempLinkUrl = item.link_url ?: ""
                val tempPopText = item.pop_text ?: ""
                val type = item.type ?: "text"
                //设置高亮样式
                when (type) {
                    "text" ->
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor(tempcolor)), paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    "link" ->
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    "pop" ->
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = Color.parseColor(tempcolor)
                                ds.isUnderlineText = false
                            }
                        }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        dialog.getContentTextView().movementMethod = LinkMovementMethod.getInstance()
        dialog.getContentTextView().setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 记录交易协议（产品资料）列表，在产品资料弹框中逐条展示
     */
    fun updateAgreementsList(params: MutableList<FundBuyModel.Param>) {
        productInfo.updateAgreementsList(params)
    }

    /**
     * 初始化产品资料弹框：逐条查看协议，阅读后同意
     */
    fun initRiskTipDialog() {
        productInfo.init(mContext)
    }

    fun showProductInfoDialog() {
        productInfo.show()
    }
}
