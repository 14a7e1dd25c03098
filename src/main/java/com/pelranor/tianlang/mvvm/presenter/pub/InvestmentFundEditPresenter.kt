/*
 * Drives a screen for setting up or editing a recurring fund purchase. It keeps the entered
 * amount, the chosen bank card and the cycle fields (cUnit, jyrq) as public state, checks the
 * amount against amountMin and amountMax, works out a fee from the tiers in sg, and reports
 * results to mView. Description texts with "{{i}}" placeholders are filled from parameter keys and
 * drawn with colored, link or popup spans, optionally collapsed to three lines with an inline
 * expand toggle. Two option pickers write the chosen cycle back into cUnit and jyrq through a
 * shared listener, and network calls go through mModel and pass each emitted item to the view.
 * initCycleDateDialog or initCycleDateDialogNoLink must run before the matching show or hide call
 * has any effect, and amountMin, amountMax and fundInfo must be set before any amount can pass
 * validation.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.pelranor.commonlibrary.commonwidget.pickerview.builder.OptionsPickerBuilder
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.CustomListener
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectChangeListener
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectListener
import com.pelranor.commonlibrary.commonwidget.pickerview.view.OptionsPickerView
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundEditContract
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.InvestmentManagerModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.ToastHelper
import com.dalvalio.ui.extension.normal

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * mView, mModel and mContext are inherited members. mContext is cast to TLBaseActivity,
 * TLBaseActivity2 or Activity along many paths, so the host context must be an instance of
 * whichever type the triggered path uses.
 */
class InvestmentFundEditPresenter : InvestmentFundEditContract.Presenter() {

    var isEdit = false
    /**
     * Fee tiers and their unit. calculateRateDetail shows "--" in every fee field while this is
     * null or holds no data.
     */
    var sg: FundBuyModel.Sg? = null
    /**
     * Cycle unit code. The linked picker writes "1", "2" or "4" for its first, second and third
     * columns, and initDateInfo may overwrite it from an existing plan.
     */
    var cUnit = "1"
    /**
     * Day value paired with cUnit. It is a weekday offset such as "4" for the third weekday entry,
     * or a two-digit day such as "05" when the monthly column is chosen; initDateInfo copies it
     * from fundBean.
     */
    var jyrq = "2"
    var fundCode = ""
    var name = ""
    var xyh = ""
    /**
     * Existing plan. When set, initDateInfo copies its cycle fields into cUnit, jyrq and the view.
     */
    var fundBean: InvestmentManagerModel.FundInvestmentManagerBean? = null
    /**
     * Raw amount text as last passed to onAmountChanged. Both check methods parse it again on each
     * call.
     */
    var amount = ""
    /**
     * Labels of the last picker choice, taken from optionsMonth and optionsWeek and sent to the
     * view together.
     */
    var monthStr = ""
    var weekStr = ""
    /**
     * Only checked for null in isValidAmount; while it is null, no amount passes.
     */
    var fundInfo: FundBuyModel.FundInfo? = null
    var bankList: MutableList<FundBuyModel.Bank>? = null
    /**
     * Chosen payment card. Both check methods refuse to allow buying while it is null.
     */
    var selectCard: FundBuyModel.Bank? = null

    /**
     * Results of the most recent isValidAmount call that got past its null guard. Both stay false
     * until such a run, and CheckConditionsWithTip reads them without recomputing.
     */
    var meetMin = false
    var meetMax = false

    var bankName = ""

    /**
     * First column of the linked picker. Its index order must match the 0, 1, 2 branches in
     * onOptionsSelectListener.
     */
    private val optionsMonth = ArrayList<String>()
    /**
     * Second column for each first-column index: optionsWeek[i] holds the choices shown after
     * picking optionsMonth[i].
     */
    private val optionsWeek = ArrayList<ArrayList<String>>()
    /**
     * Fixed first column of the unlinked picker; initCycleDateDialogNoLink preselects index 1.
     */
    private var optionsNoLinkMonth = arrayListOf(
            "每月", "每周", "每双周"
    )
    /**
     * Fixed second column of the unlinked picker, shown the same whatever the first column holds.
     */
    private val optionsNoLinkWeek = arrayListOf(
            "周一", "周二", "周三", "周四", "周五"
    )
    /**
     * Both pickers stay null until their init method runs, and the show and hide methods do
     * nothing while they are null.
     */
    private var pvOptions: OptionsPickerView<String>? = null
    private var pvNoLinkOptions: OptionsPickerView<String>? = null

    /**
     * First-column index last seen by the linked picker's change listener. It is used to detect a
     * column switch so the second column can be reset.
     */
    private var currentOptions: Int = 0

    /**
     * Inclusive amount bounds. If either is null, isValidAmount returns false without touching
     * meetMin and meetMax.
     */
    var amountMin: Double? = null
    var amountMax: Double? = null

    var recAmount: List<String>? = null

    var hasSelectedAgreementsTip: Boolean = false
    var hasSelectedRiskNoMatchAgreementsTip: Boolean = false
    var hasSelectedHighRiskTip: Boolean = false


    /**
     * 计算所有费率
     */
    private fun calculateRateDetail(amountDouble: Double?) {
        // Any missing input clears all five fee fields to "--" in one call and stops.
        if (amountDouble == null || sg == null || sg!!.data.isNullOrEmpty()) {
            mView.returnFeeCalculate("--", "--", "--", "--", "--")
            return
        }
        // Tier bounds are stored in sg's unit, so they are scaled before comparing. "万元"
        // multiplies by 10000 and "元" or any other unit by 1, e.g. a bound of 5 in 万元 becomes
        // 50000.
        val tempUnit = sg!!.unit
        val defalutUnit = if (tempUnit == "元") {
            1
        } else {
            if (tempUnit == "万元")
                10000
            else
                1
        }
        // Tiers are checked in list order, and each matching tier calls returnFeeCalculate. The
        // view can therefore receive several calls for one amount, the last coming from the last
        // matching tier.
        sg?.data?.let { data ->
            data.forEach { item ->

                val tempchargeRate = item.chargeRate?.toDoubleOrNull() ?: 0.0
                // Rates that are null or not numeric count as 0.0.
                val tempchargeRateSale = item.chargeRateSale?.toDoubleOrNull() ?: 0.0
                val stDivStand1 = item.stDivStand1
                val enDivStand1 = item.enDivStand1
                // This reduces to stDivStand1 being null. A tier without a lower bound reports a
                // fee of "0.00" with its rate descriptions, whatever the amount.
                if (stDivStand1 == null && enDivStand1 == null || stDivStand1 == null && enDivStand1 != null) {
                    mView.returnFeeCalculate("0.00", item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    return@forEach
                }
                // Open-ended top tier. Once the amount reaches the scaled lower bound, the fee
                // shown is chargeRate itself passed through normal(), not a value derived from the
                // amount; below the bound this tier reports nothing.
                if (stDivStand1 != null && enDivStand1 == null) {
                    if (amountDouble >= stDivStand1 * defalutUnit) {
                        val realAmount = tempchargeRate.normal()
                        mView.returnFeeCalculate(realAmount, item.chargeRateDes ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    }
                    return@forEach
                }
                // Bounded tier, matched on the half-open range [start, end) after scaling.
                if (stDivStand1 != null && enDivStand1 != null && amountDouble >= stDivStand1 * defalutUnit && amountDouble < enDivStand1 * defalutUnit) {
                    val tempNumBER = 1 + tempchargeRateSale
                    // The fee is taken out of the gross amount at the sale rate: amount × rate ÷
                    // (1 + rate). For example, 10000 at 0.015 gives 150 ÷ 1.015 ≈ 147.78 before
                    // normal() formats it.
                    val realAmount = (amountDouble * tempchargeRateSale / tempNumBER).normal()
                    mView.returnFeeCalculate(realAmount, item.chargeRateDes
                            ?: "--", item.chargeRateDesSale ?: "--", "--", "--")
                    return@forEach
                }
            }
        }
    }


    /**
     * 获取按行数省略后的文本
     */
    private fun getTextEllipsize(view: TextView, lines: Int, string: String?,
                                 strEllipsize: String, cb: ((ok: Boolean, text: String) -> Unit)) {
        // A null or empty string reports (false, "") at once. The layout listener below is still
        // registered and later reports (false, "") again.
        if (string == null || string.isEmpty())
            cb(false, "")

        // Measuring waits for a global layout pass, because the view's width is 0 before it has
        // been laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the callback runs only once per call.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The budget is one line's content width times the line count, less the suffix
                // width. With width 300, padding 20 on each side and 3 lines, that is 260 × 3 =
                // 780 pixels minus the measured suffix, treating the lines as one continuous
                // strip.
                val availableWidth = (view.width - view.paddingLeft - view.paddingRight) * lines - view.paint.measureText(strEllipsize)
                val originText = string ?: ""
                // TextUtils.ellipsize cuts at the end and appends an ellipsis when the text is
                // wider than the budget. A shorter result means the text was cut, which the
                // callback reports as true together with the cut text.
                val ellipsized = TextUtils.ellipsize(originText, view.paint, availableWidth, TextUtils.TruncateAt.END)
                if (ellipsized.length < originText.length) {
                    cb(true, ellipsized.toString())
                } else {
                    cb(false, originText)
                }
            }
        })
        // Clears the view's text right after registering the listener; the caller fills it again
        // from its delayed update.
        view.text = ""
    }



    /**
     * 初始化循环周期时间数据
     */
    private fun initDateData() {
        // Entries are appended, so every call adds another full set. onOptionsSelectListener
        // relies on 每周, 每双周 and 每月 sitting at indexes 0, 1 and 2.
        optionsMonth.add("每周")
        optionsMonth.add("每双周")
        optionsMonth.add("每月")

        //选项2
        val options2Items01 = ArrayList<String>()
        // Monday to Friday for the weekly column; the biweekly column gets its own copy of the
        // same names.
        options2Items01.add("周一")
        options2Items01.add("周二")
        options2Items01.add("周三")
        options2Items01.add("周四")
        options2Items01.add("周五")

        val options2Items02 = ArrayList<String>()
        options2Items02.addAll(options2Items01)

        val options2Items03 = ArrayList<String>()
        // Days 1 through 28 (the range stops before 29), zero-padded below 10, giving "01日" to
        // "28日".
        for (i in 1 until 29) {
            if (i < 10) {
                options2Items03.add("0${i}日")
            } else {
                options2Items03.add("${i}日")
            }
        }

        // Added in the same order as optionsMonth, so optionsWeek[i] belongs to optionsMonth[i].
        optionsWeek.add(options2Items01)
        optionsWeek.add(options2Items02)
        optionsWeek.add(options2Items03)

    }

    /**
     * 是否符合
     */
    private fun isValidAmount(amountDouble: Double): Boolean {
        // Without fundInfo or both bounds, the amount never passes and the view is not told.
        if (fundInfo == null
                || amountMin == null
                || amountMax == null) {
            return false
        }

        // Both bounds are inclusive. With min 10 and max 50000, both 10 and 50000 pass, while 9.99
        // fails only meetMin.
        meetMin = amountDouble >= amountMin!!
        meetMax = amountDouble <= amountMax!!

        // The view gets both flags separately so it can show which side failed.
        mView.onRightSum(meetMin, meetMax)

        return meetMin && meetMax
    }


    /**
     * 风险等级不符合协议 关闭
     */
    private fun updateUIDealTextClosedForRiskNoMatchAgreements(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        // Collapsed form of the risk-mismatch text: descClosed followed by an inline "展开" toggle.
        // tvOpen is hidden here because the collapse control is only needed in the expanded form.
        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        // The two characters of "展开" are the last two in the builder, which the toggle span below
        // targets through length − 2.
        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                // params[i] pairs with paramsIndext[i]. Ranges ending past descClosed are skipped
                // because the collapsed text may have cut them off, which keeps setSpan inside the
                // shown text.
                params.forEachIndexed { index, param ->
                    if (paramsIndext[index].endIndex > descClosed.length) return@forEachIndexed
                    // A param without a color is drawn fully transparent, and one without a type
                    // is treated as plain colored text.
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
                                // Link spans open link_url in the host activity's web view, so
                                // mContext must be a TLBaseActivity.
                                override fun onClick(widget: View) {
                                    (mContext as TLBaseActivity).toWebView(tempLinkUrl)
                                }

                                // Draws the span in the param's own color with no underline,
                                // replacing the default link styling.
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.parseColor(tempcolor)
                                    ds.isUnderlineText = false
                                }
                            }, paramsIndext[index].startIndex, paramsIndext[index].endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        "pop" -> spannableString.setSpan(object : ClickableSpan() {
                            // In the risk-mismatch forms, a popup span opens a dialog built from
                            // the param's key and pop_text, with the buttons "继续购买" and "取消交易".
                            override fun onClick(widget: View) {
                                DialogManager.getInstance().showDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false,
                                        object : CommonDialog.OnClickListener {
                                            // Choosing to continue triggers no action from this
                                            // presenter.
                                            override fun onSure() {
                                            }

                                            // Cancelling finishes the host activity, leaving the
                                            // screen.
                                            override fun onCancel() {
                                                (mContext as TLBaseActivity).finish()
                                            }
                                        }, "继续购买", "取消交易")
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
        // Tapping the trailing "展开" rebuilds the view with the full text through the expanded
        // variant. All inputs are passed along so that form can collapse again.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpenedForRiskNoMatchAgreements(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The toggle is always drawn in the blue color resource, whatever the color
                // argument is.
                ds.color = mContext.resources.getColor(R.color.tl_color_blue_337ff0)
                ds.isUnderlineText = false
            }
        }, spannableString.length - 2, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what delivers taps to ClickableSpan; without it the links, popups
        // and toggle would not respond.
        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 关闭
     */
    private fun updateUIDealTextClosed(tv: TextView, descOrigin: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {

        // Same collapsed form as the risk-mismatch variant, except that popup spans are only
        // colored and do nothing when tapped.
        tvOpen?.visibility = View.GONE
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder("$descClosed" + "展开")

        params?.let {
            if (params.isNotEmpty()) {
                // Same pairing and out-of-range skip as in the risk-mismatch collapsed form.
                params.forEachIndexed { index, item ->
                    if (paramsIndext[index].endIndex > descClosed.length) return@forEachIndexed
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
                                // Popup spans here only show their color; taps are ignored.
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
        // The "展开" toggle switches to updateUIDealTextOpened, whose tvOpen control leads back
        // here.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                updateUIDealTextOpened(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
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
        // Full risk-mismatch text with no toggle, used when collapsing is off or the text fits in
        // three lines.
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                // Every param is spanned with no bounds check. Each stored range must therefore
                // lie inside desc, or setSpan throws IndexOutOfBoundsException.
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
                                // Popup taps behave as in the collapsed risk-mismatch form:
                                // cancelling finishes the activity.
                                override fun onClick(widget: View) {
                                    DialogManager.getInstance().showDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false,
                                            object : CommonDialog.OnClickListener {
                                                override fun onSure() {
                                                }

                                                override fun onCancel() {
                                                    (mContext as TLBaseActivity).finish()
                                                }
                                            }, "继续购买", "取消交易")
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
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, packUp: Boolean) {
        // Full text of the normal variant with no toggle; popup spans are colored but inert.
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)


        params?.let {
            if (params.isNotEmpty()) {
                // Same unchecked range rule as the risk-mismatch full form.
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
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 风险等级不符合协议 打开
     */
    private fun updateUIDealTextOpenedForRiskNoMatchAgreements(tv: TextView, desc: String, descClosed: String, color: String, params: MutableList<FundBuyModel.Param>?,
                                                               paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        // Expanded risk-mismatch form. It draws the whole desc with every span; descClosed is
        // carried only so the collapse control can rebuild the collapsed form.
        tv.setTextColor(Color.parseColor(color))

        val spannableString: SpannableStringBuilder = SpannableStringBuilder(desc)

        params?.let {
            if (params.isNotEmpty()) {
                // Ranges are not bounds-checked here because desc is the full text the indexes
                // were computed from.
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
                                    DialogManager.getInstance().showDialog(mContext as TLBaseActivity, tempkey, tempPopText, true, false,
                                            object : CommonDialog.OnClickListener {
                                                override fun onSure() {
                                                }

                                                override fun onCancel() {
                                                    (mContext as TLBaseActivity).finish()
                                                }
                                            }, "继续购买", "取消交易")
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

        // tvOpen becomes the collapse control: it is shown and wired back to the collapsed
        // variant. Without a tvOpen, the text stays expanded.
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
                                       paramsIndext: ArrayList<FundBuyModel.ParamIndex>, tvOpen: TextView?) {
        // Expanded form of the normal variant; popup spans are inert.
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

        // Same toggle loop as the risk-mismatch variant, this time through updateUIDealTextClosed.
        tvOpen?.let {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener { updateUIDealTextClosed(tv, desc, descClosed, color, params, paramsIndext, tvOpen) }
        }

        tv.movementMethod = LinkMovementMethod.getInstance();
        tv.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 正常权益 展示，packUp 为 true 时先收起
     */
    fun updateUIDealText(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                         packUp: Boolean?, tvOpen: TextView? = null) {
        // Entry point for the normal variant. A null desc or color leaves the view unchanged.
        if (desc == null || color == null) {
            return
        }
        // A null packUp counts as false.
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        // Fills the placeholders and records where each key lands. For index i, the start is the
        // first "{{" still left, so placeholders are expected in index order. "See {{0}} and
        // {{1}}" with keys "terms" and "risk" gives ranges 4–9 and 14–18 and the text "See terms
        // and risk"; if no "{{" remains, the start is −1.
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        // Defaults the collapsed text to the full text, which is what is shown if no cut happens.
        descClosed = descOrigin
        if (packUpTemp) {
            // Asks for a three-line cut that leaves room for "  展开". The callback clears
            // packUpTemp when the text already fits.
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. After 200 ms it reads packUpTemp and descClosed as the layout callback has left
        // them and picks the collapsed or full rendering.
        Handler().postDelayed({
            if (packUpTemp) {
                updateUIDealTextClosed(tv, descOrigin, descClosed, color, params, paramsIndext, tvOpen)
            } else {
                updateUIDealTextNormal(tv, descOrigin, color, params, paramsIndext, packUpTemp)
            }
        }, 200L)
    }

    /**
     * 风险等级不符合协议 展示，packUp 为 true 时先收起
     */
    fun updateUIDealTextForRiskNoMatchAgreements(tv: TextView, desc: String?, color: String?, params: MutableList<FundBuyModel.Param>?,
                                                 packUp: Boolean?, tvOpen: TextView? = null) {
        // Same flow as updateUIDealText, routed to the risk-mismatch renderers, whose popup spans
        // open a dialog that can finish the activity.
        if (desc == null || color == null) {
            return
        }
        var packUpTemp = packUp ?: false
        var descOrigin: String = desc
        var descClosed: String = desc
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        // Same placeholder rule: each "{{i}}" must come in index order for the recorded ranges to
        // match the substituted keys.
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        descClosed = descOrigin
        if (packUpTemp) {
            getTextEllipsize(tv, 3, descOrigin, "  展开") { ok, text ->
                packUpTemp = ok
                descClosed = text
            }
        }
        // Same delayed read of the layout callback's result as in the normal variant.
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
        // Shows the text in a one-button dialog titled "业务提示", and pressing "我知道了" finishes the
        // host activity. A null desc or color shows nothing.
        if (desc == null || color == null) {
            return
        }
        val paramsIndext = ArrayList<FundBuyModel.ParamIndex>()
        var descOrigin: String = desc
        // Same placeholder filling and range recording as the inline variants.
        if (!params.isNullOrEmpty()) {
            params.forEachIndexed { index, item ->
                val tempkey = item.key ?: ""
                val startIndex = descOrigin.indexOf("{{")
                val endIndex = tempkey.length + startIndex
                paramsIndext.add(FundBuyModel.ParamIndex(startIndex, endIndex))
                descOrigin = descOrigin.replace("{{$index}}", tempkey)
            }
        }
        // The dialog is shown before its content is styled; the returned dialog's content TextView
        // is then recolored and given the spanned text.
        val dialog = DialogManager.getInstance().showDialog(mContext as Activity, "业务提示", descOrigin, false, false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        (mContext as TLBaseActivity).finish()
                    }

                    override fun onCancel() {
                    }
                }, "我知道了")
        // Base text color; param spans override it where they apply.
        dialog.getContentTextView().setTextColor(Color.parseColor(color))

        val spannableString = SpannableStringBuilder(descOrigin)
        if (!params.isNullOrEmpty()) {
            // All ranges are applied without a bounds check, so each must fit inside descOrigin.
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
                            // Popup spans are inert inside this dialog.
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
        // Needed so link spans in the dialog respond to taps.
        dialog.getContentTextView().movementMethod = LinkMovementMethod.getInstance()
        dialog.getContentTextView().setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * 校验条件并通知是否可以购买
     */
    fun CheckConditions() {
        // Recomputes whether buying is allowed: there must be a card and a non-empty amount that
        // parses and lies within the bounds. For "abc", parsing fails and the short-circuit skips
        // isValidAmount, so meetMin, meetMax and the view's bound flags keep their previous
        // values.
        val hasCard = selectCard != null
        val hasAmount = amount.isNotEmpty()
        val amountDouble = amount.toDoubleOrNull()
        // isValidAmount also updates meetMin and meetMax and calls onRightSum.
        val validAmount = amountDouble != null && isValidAmount(amountDouble)
        mView.onCanBuy(hasCard && hasAmount && validAmount)
    }

    /**
     * 校验条件，不满足时弹出提示
     */
    fun CheckConditionsWithTip(): Boolean {
        // Checks in a fixed order and shows a message dialog for the first failure only: card,
        // then amount presence, then parsing, then minimum, then maximum. mContext must be a
        // TLBaseActivity2.
        val hasCard = selectCard != null
        val hasAmount = amount.isNotEmpty()
        if (!hasCard) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请选择支付方式", "知道了")
            return false
        }
        if (!hasAmount) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入定投金额", "知道了")
            return false
        }
        if (amount.toDoubleOrNull() == null) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("请检查输入金额", "知道了")
            return false
        }
        // Uses meetMin and meetMax from the last validation instead of running it again, so
        // onAmountChanged or CheckConditions must already have run for the current amount. For
        // example, with min 10 and amount "5", this shows the minimum message quoting amountMin
        // through normal().
        if (!meetMin) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("定投金额不低于${amountMin?.normal()}元", "知道了")
            return false
        }
        // The maximum message points the user to the card's single-payment limit or to another
        // card.
        if (!meetMax) {
            (mContext as TLBaseActivity2<*, *>).showMsgDialog("输入金额大于当前银行卡的单笔限额，请重新输入或切换银行卡", "知道了")
            return false
        }
        return true
    }

    /**
     * 根据已有定投计划初始化周期信息
     */
    fun initDateInfo() {
        // Does nothing without fundBean; otherwise it copies jyrq straight from the plan.
        if (fundBean != null) {
            val cycleUnit = fundBean!!.cycleUnit
            val cycleDateRq = fundBean!!.cycleDateRq
            val cycleDateZq = fundBean!!.cycleDateZq
            jyrq = fundBean!!.jyrq
            val jyzq = fundBean!!.jyzq
            // cycleUnit "0" maps to cUnit "4", and "1" takes jyzq as cUnit; any other value leaves
            // cUnit as it was.
            if (cycleUnit == "0") {
                cUnit = "4"
            } else if (cycleUnit == "1") {
                cUnit = jyzq
            }
            // Sends the plan's stored labels with false as the last flag, where the picker sends
            // true.
            mView.returnSelectDate(cycleDateZq, cycleDateRq, false)
        }
    }

    /**
     * 金额变化时重新计算费率并校验
     */
    fun onAmountChanged(amount: String) {
        // Stores the text first so CheckConditions sees it.
        this.amount = amount
        val amountDouble = amount.toDoubleOrNull()
        // Fees are computed only for a valid amount; otherwise every fee field shows "--". Any
        // parseable amount goes through isValidAmount both here and in CheckConditions, so
        // onRightSum can fire twice per change.
        if (amountDouble != null && isValidAmount(amountDouble)) {
            calculateRateDetail(amountDouble)
        } else {
            calculateRateDetail(null)
        }
        // Always ends by refreshing the buy-button state through onCanBuy.
        CheckConditions()
    }


    /************************************************ build ************************************************/

    override fun requesInvestmentFundBuyBeanForZip(fundCode: String, showDialog: Boolean) {
        // Fetches the declaration and the fee together. zip emits a pair only once both sources
        // have emitted, then hands each part to its own view callback.
        val reqTypeMono = mModel.requesRegularDeclare(fundCode)
        val reqTypeMonoTwo = mModel.requesFundFee(fundCode)

        // An error from either source goes to onError, which does nothing, so the view then
        // receives neither result.
        Observable.zip(
                reqTypeMono,
                reqTypeMonoTwo,
                BiFunction<FundBuyModel.TradeDeclare, FundBuyModel.FundFee, Pair<FundBuyModel.TradeDeclare, FundBuyModel.FundFee>> { declare, fee ->
                    Pair(declare, fee)
                }
        )
                .subscribe(object : Observer<Pair<FundBuyModel.TradeDeclare, FundBuyModel.FundFee>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Pair<FundBuyModel.TradeDeclare, FundBuyModel.FundFee>) {
                        mView.returnRegularDeclare(t.first)
                        mView.returnFundFee(t.second)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Single-source request for the declaration only. Errors reach an empty onError, so the view
     * gets no callback on failure.
     */
    override fun requesRegularDeclare(fundCode: String, showDialog: Boolean) {
        mModel.requesRegularDeclare(fundCode)
                .subscribe(object : Observer<FundBuyModel.TradeDeclare> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: FundBuyModel.TradeDeclare) {
                        mView.returnRegularDeclare(t)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Same pattern for the fee on its own.
     */
    override fun requesFundFee(fundCode: String, showDialog: Boolean) {
        mModel.requesFundFee(fundCode)
                .subscribe(object : Observer<FundBuyModel.FundFee> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: FundBuyModel.FundFee) {
                        mView.returnFundFee(t)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Passes the cycle values and time to the model and forwards the returned text to the view;
     * failures produce no view call.
     */
    override fun requesrRedRegularRules(cUnit: String, jyrq: String, time: String, showDialog: Boolean) {
        mModel.requesrRedRegularRules(cUnit, jyrq, time)
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                        mView.returnRedRegularRules(t)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }


    /*****************************************弹框********************************************/
    /**
     * 初始化循环周期选择器 定投
     */
    fun initCycleDateDialog() {
        // Fills the linked lists, then builds the picker. Because initDateData appends, calling
        // this again grows the lists.
        initDateData()
        // The picker is attached to the activity's content view, so mContext must be a
        // TLBaseActivity2; taps outside the picker do not close it.
        pvOptions = OptionsPickerBuilder(mContext, onOptionsSelectListener).setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
            override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                // The second columns differ in size (5 weekdays against 28 days), so a
                // first-column switch resets the second column to its first entry.
                if (options1 != currentOptions) {
                    pvOptions?.setSelectOptions(options1, 0);
                    currentOptions = options1;
                }
            }
        }
        )
                .setLayoutRes(R.layout.layout_choose_cycle_date, object : CustomListener {
            override fun customLayout(v: View) {
                // The custom layout must contain tvFinish. Tapping it makes the picker report the
                // current selection to onOptionsSelectListener and then closes it.
                val tvSubmit =v.findViewById<TextView>(R.id.tvFinish)
                tvSubmit.setOnClickListener(View.OnClickListener {
                    pvOptions?.returnData();
                    pvOptions?.dismiss();
                })
            }

        })
            .setBgColor(mContext.resources.getColor(R.color.bg_color_ed))
            .setTitleBgColor(mContext.resources.getColor(R.color.bg_color_f8))
            .setTextColorCenter(mContext.resources.getColor(R.color.black))
            .setTextColorOut(mContext.resources.getColor(R.color.text_color_99))
            .setContentTextSize(16)
            .setCyclic(false, false, false)
            .setDividerColor(mContext.resources.getColor(R.color.text_color_66)) //分割线的颜色
            .setOutSideCancelable(false)
            .setLineSpacingMultiplier(3.5F)
            .setDividerType(WheelView.DividerType.FILL) //分隔线类型
            .setItemVisibleCount(5)
            .setDecorView((mContext as TLBaseActivity2<*, *>).getWindow().decorView.findViewById<ViewGroup>(android.R.id.content)).build();

        // Linked mode: the second column shown comes from optionsWeek at the selected first-column
        // index.
        pvOptions?.setPicker(optionsMonth, optionsWeek as List<List<String>>)
        // Starts at 每周 and 周一.
        pvOptions?.setSelectOptions(0, 0)
    }

    /**
     * 初始化循环周期选择器 智投
     */
    fun initCycleDateDialogNoLink() {
        // Unlinked two-column picker over the fixed lists. It shares onOptionsSelectListener,
        // which resolves the indexes through optionsMonth and optionsWeek.
        pvNoLinkOptions = OptionsPickerBuilder(mContext, onOptionsSelectListener)
                .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
                    override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                        // Each wheel change shows a short toast with the three indexes; mView must
                        // be a TLBaseActivity.
                        ToastHelper.showShortToast(mView as TLBaseActivity, "options1=$options1,options2=$option2,options3=$options3")
                    }

                })
                .setLayoutRes(R.layout.layout_choose_cycle_date, object : CustomListener {

            override fun customLayout(v: View) {
                val tvSubmit =v.findViewById<TextView>(R.id.tvFinish)
                tvSubmit.setOnClickListener(View.OnClickListener {
                    pvNoLinkOptions?.returnData();
                    pvNoLinkOptions?.dismiss();
                })
            }

        })
            .setBgColor(mContext.resources.getColor(R.color.bg_color_ed))
            .setTitleBgColor(mContext.resources.getColor(R.color.bg_color_f8))
            .setTextColorCenter(mContext.resources.getColor(R.color.black))
            .setTextColorOut(mContext.resources.getColor(R.color.text_color_99))
            .setContentTextSize(16)
            .setCyclic(false, false, false)
            .setDividerColor(mContext.resources.getColor(R.color.text_color_66)) //分割线的颜色
            .setOutSideCancelable(false)
            .setLineSpacingMultiplier(3.5F)
            .setDividerType(WheelView.DividerType.FILL) //分隔线类型
            .setItemVisibleCount(5)
            .setDecorView((mContext as TLBaseActivity2<*, *>).getWindow().decorView.findViewById<ViewGroup>(android.R.id.content)).build();

        // The third list is null, which leaves two independent columns.
        pvNoLinkOptions?.setNPicker(optionsNoLinkMonth, optionsNoLinkWeek, null)
        // Starts at index 1 and 2, that is 每周 and 周三.
        pvNoLinkOptions?.setSelectOptions(1, 2)
    }


    /**
     * 选择时间监听器
     */
    private val onOptionsSelectListener = object : OnOptionsSelectListener {
        override
        // Turns the chosen indexes into labels and into cUnit and jyrq. Weekly gives cUnit "1" and
        // biweekly gives "2", each with jyrq = weekday index + 2 (Monday "2", Wednesday "4").
        // Monthly gives "4" with the day zero-padded to two digits (index 4 → "05", index 14 →
        // "15"). The view then gets both labels with true.
        fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
            monthStr = optionsMonth[options1]
            weekStr = optionsWeek[options1][options2]
            if (options1 == 0) {
                cUnit = "1"
                jyrq = (options2 + 2).toString()
            } else if (options1 == 1) { //每双周
                cUnit = "2"
                jyrq = (options2 + 2).toString()
            } else if (options1 == 2) {//每月
                cUnit = "4"
                val intTemp = options2 + 1
                jyrq = if (intTemp < 10) {
                    "0$intTemp"
                } else {
                    intTemp.toString()
                }
            }
            mView.returnSelectDate(monthStr, weekStr, true)
        }
    }

    /**
     * 隐藏 定投选择个月
     */
    fun hideCycleDateDialog() {
        // Does nothing until initCycleDateDialog has built the picker, and dismisses it only when
        // it is showing.
        if (pvOptions != null && pvOptions!!.isShowing()) {
            pvOptions!!.dismiss()
        }
    }

    /**
     * 隐藏 智投选择个月
     */
    fun hideCycleDateDialogNoLink() {
        // Same guard for the unlinked picker built by initCycleDateDialogNoLink.
        if (pvNoLinkOptions != null && pvNoLinkOptions!!.isShowing()) {
            pvNoLinkOptions!!.dismiss()
        }
    }

    /**
     * 显示 定投选择个月
     */
    fun showCycleDateDialog() {
        // Shows the linked picker only if it has been built and is not already visible.
        if (pvOptions != null && !pvOptions!!.isShowing()) {
            pvOptions!!.show()
        }
    }

    /**
     * 显示 智投选择个月
     */
    fun showCycleDateDialogNoLink() {
        // Same guard for showing the unlinked picker.
        if (pvNoLinkOptions != null && !pvNoLinkOptions!!.isShowing()) {
            pvNoLinkOptions!!.show()
        }
    }


    /*******************************************算法********************************************/

    // 使用此方法计算TextView行数 在getViewTreeObserver().addOnGlobalLayoutListener 否则获取的宽度为0
    fun getTextViewLines(textView: TextView, textViewWidth: Int): Int {
        // Compound padding includes the space taken by compound drawables as well as plain
        // padding, so the width matches the text area.
        val width: Int = textViewWidth - textView.compoundPaddingLeft - textView.compoundPaddingRight
        val staticLayout: StaticLayout
        // StaticLayout.Builder exists from API 23; older devices use the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = getStaticLayout23(textView, width)
        } else {
            staticLayout = getStaticLayout(textView, width)
        }
        val lineCount: Int = staticLayout.lineCount
        // The count is capped at the view's own limit: with maxLines 3 and a five-line layout, 3
        // is returned.
        if (textView.getMaxLines() <= lineCount) {
            return textView.getMaxLines()
        }
        return lineCount
    }


    // 计算textView的布局
    fun getStaticLayout(textView: TextView, width: Int): StaticLayout {
        // Lays out the text with the view's paint, spacing and font-padding settings so the line
        // count matches what it draws; the ellipsized width equals the layout width.
        return StaticLayout(textView.text, 0, textView.text.length, textView.paint, width,
                Layout.Alignment.ALIGN_NORMAL, textView.lineSpacingMultiplier,
                textView.lineSpacingExtra, textView.includeFontPadding,
                textView.ellipsize, width)
    }


    // 计算textView的布局 API为23以上的话使用StaticLayout.Builder来实现
    @RequiresApi(Build.VERSION_CODES.M)
    fun getStaticLayout23(textView: TextView, width: Int): StaticLayout {
        // Mirrors the view's alignment, spacing, break and hyphenation settings. A maxLines of −1
        // is treated as no limit.
        val builder = StaticLayout.Builder.obtain(textView.text, 0, textView.text.length, textView.paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
                .setIncludePad(textView.includeFontPadding)
                .setBreakStrategy(textView.breakStrategy)
                .setHyphenationFrequency(textView.hyphenationFrequency)
                .setMaxLines(if (textView.maxLines == -1) Int.MAX_VALUE else textView.maxLines)
        // Justification mode is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.justificationMode)
        }
        // Ellipsizing is applied only when the view has an ellipsize mode and no key listener, and
        // it uses the full layout width.
        if (textView.ellipsize != null && textView.keyListener == null) {
            builder.setEllipsize(textView.ellipsize).setEllipsizedWidth(width)
        }
        return builder.build()
    }


}
