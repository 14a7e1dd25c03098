/*
 * Shows a list of private-fund trade confirmation records and a detail dialog for each one. initRv
 * must run first, because it creates the adapter that updateRv later notifies. updateRv copies raw
 * model beans into display beans in listFund, using "--" or "" when a field is null, and then
 * refreshes the adapter. requestSmConfirmTradeList only fetches from the model and passes the
 * stream to a separate subscriber closure. The row binder and the click dialog both pick their
 * layout from fundBusinCode and confirmFlag.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.contract.pri.TradeRecordPriContract
import com.pelranor.tianlang.mvvm.model.pri.TradeRecordPriModel
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.SimpleDateFormat

class TradeRecordPriPresenter : TradeRecordPriContract.Presenter() {
    var code = ""
    /**
     * Set only in initRv, so calling updateRv before initRv throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterFund: AdapterTradeRecordPri
    lateinit var emptyView: View

    /**
     * Backing data for the adapter. updateRv edits this list in place and only calls
     * notifyDataSetChanged, so the adapter must keep holding this same instance, never a copy.
     */
    var listFund = ArrayList<TradeRecordPriModel.TradeRecordPriBeanCustom>()

    /**
     * Builds the list once: layout manager, adapter over listFund, an empty view for when listFund
     * is empty, and the row click dialog.
     */
    fun initRv(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        adapterFund = AdapterTradeRecordPri(listFund)
        // The null parent means layout params on the root of the empty layout are not applied.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_no_color, null)
        adapterFund.setEmptyView(emptyView) //-------------------------------加入空布局
        rv.adapter = adapterFund

        adapterFund.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            // The position indexes listFund directly, which matches the adapter because the
            // adapter wraps this same list.
            val bean: TradeRecordPriModel.TradeRecordPriBeanCustom = listFund[position]

            // The dialog title puts the name on the first line and the code on the second, in
            // full-width parentheses.
            val fundName = bean.fundName + "\n（" + bean.fundCode + "）"


            // The dialog first opens with a "--" placeholder for each of the nine labels. Its
            // message TextView is kept so that the styled text built below can replace the
            // placeholder once the dialog is shown.
            val systemDialog = DialogManager.instance.showCommonDialog(mContext as TLBaseActivity, fundName,
                    "申请日期：--\n" +
                            "确认日期：--\n" +
                            "确认份额：--（份）\n" +
                            "确认金额：--（元）\n" +
                            "确认净值：--\n" +
                            "银行账户：--\n" +
                            "业务类型：--\n" +
                            "确认状态：--\n" +
                            "失败原因：--", false, false, object : CommonDialog.OnClickListener {
                // Both callbacks are empty, so the buttons do nothing beyond CommonDialog's own
                // handling.
                override fun onSure() {

                }

                override fun onCancel() {

                }

            }, "确认").getMessageTextView()

            // Code "120" gets the same styled block as other codes but without the
            // confirmed-shares line, which matches the row showing a balance for this code. In
            // both branches, each label is grey (66) and each value is dark (33). Dates stored as
            // yyyy-MM-dd are re-rendered as yyyy.MM.dd. The failure-reason label is appended only
            // when failCause is non-empty, so a blank reason leaves no dangling label.
            if (bean.fundBusinCode == "120") {
                SpanUtils.with(systemDialog).append("申请日期：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(
                        "${DateUtils2
                            .date2String(DateUtils2.string2Date(bean.applyDateLine, "yyyy-MM-dd"), SimpleDateFormat("yyyy.MM.dd"))}"
                    )
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认日期：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(
                        "${DateUtils2
                            .date2String(DateUtils2.string2Date(bean.confirmDateLine, "yyyy-MM-dd"), SimpleDateFormat("yyyy.MM.dd"))}"
                    )
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认金额：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(bean.confirmBalance + "（元）")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认净值：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.nv}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("银行账户：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.bankName}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("业务类型：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.fundBusinCodeText}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认状态：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.confirmFlagText}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append(if (bean.failCause.isNullOrEmpty()) "" else "失败原因：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(bean.failCause ?: "")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).create()

            } else {
                // Every other business code, including the "--" fallback, also shows confirmed
                // shares followed by the unit for shares.
                SpanUtils.with(systemDialog).append("申请日期：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(
                        "${DateUtils2
                            .date2String(DateUtils2.string2Date(bean.applyDateLine, "yyyy-MM-dd"), SimpleDateFormat("yyyy.MM.dd"))}"
                    )
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认日期：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(
                        "${DateUtils2
                            .date2String(
                                DateUtils2.string2Date(
                                    bean.confirmDateLine,
                                    "yyyy-MM-dd"
                                ), SimpleDateFormat("yyyy.MM.dd")
                            )}"
                    )
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认份额：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(bean.confirmShares + "（份）")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认金额：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(bean.confirmBalance + "（元）")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认净值：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.nv}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("银行账户：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.bankName}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("业务类型：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.fundBusinCodeText}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append("确认状态：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append("${bean.confirmFlagText}")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).appendLine()
                    .append(if (bean.failCause.isNullOrEmpty()) "" else "失败原因：")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_66))
                    .append(bean.failCause ?: "")
                    .setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).create()
            }
        }
    }

    /**
     * Builds the request for the given code and subscribes a closure that receives showDialog,
     * this presenter and the context. Handling of the response belongs to that closure.
     */
    override fun requestSmConfirmTradeList(code: String, showDialog: Boolean) {
        val observer = mModel.requestSmConfirmTradeList(code)
        observer.subscribe(TradeRecordPriPresenterRequestSmConfirmTradeListClosure(showDialog, this, mContext))
    }

    /**
     * Replaces the whole list with the new records. The list is cleared and the adapter notified
     * first, so an empty input leaves the empty view showing instead of stale rows.
     */
    fun updateRv(fundBeanList: List<TradeRecordPriModel.TradeRecordPriBean>) {
        listFund.clear()
        adapterFund.notifyDataSetChanged()

        if (fundBeanList.isEmpty()) return

        for (bean in fundBeanList) {
            val temp =
                TradeRecordPriModel.TradeRecordPriBeanCustom()
            // Null string fields become "--" so rows and the dialog always have text to show.
            temp.fundName = bean.fund_name ?: "--"
            temp.applyDateLine = bean.apply_date ?: "--"
            temp.bankAccount = bean.bank_account ?: "--"
            temp.bankName = bean.bank_name ?: "--"
            // Amounts pass through normal() only when present. A null amount becomes "--", so the
            // row then reads "--元" or "--份".
            temp.confirmBalance = bean.confirm_balance?.normal() ?: "--"
            temp.confirmDateLine = bean.confirm_date ?: "--"
            temp.confirmFlagText = bean.confirm_flag_text ?: "--"
            temp.confirmShares = bean.confirm_shares?.normal() ?: "--"
            // A missing code becomes "--", which matches neither "120" nor "124", so such rows
            // show shares.
            temp.fundBusinCode = bean.fund_busin_code ?: "--"
            temp.fundBusinCodeText = bean.fund_busin_code_text ?: "--"
            temp.fundCode = bean.fund_code ?: "--"
            // Uses "" rather than "--" because the dialog tests failCause for emptiness to decide
            // whether to show the failure-reason label at all.
            temp.failCause = bean.fail_cause ?: ""
            temp.confirmFlag = bean.confirm_flag ?: "--"
            // nv is formatted with formatToPoint(4) only when present.
            temp.nv = bean.nv?.formatToPoint(4) ?: "--"
            listFund.add(temp)
        }
        adapterFund.notifyDataSetChanged()
    }

    /**
     * Binds one display bean to item_trade_record_pri. The bean is expected to already hold
     * non-null text, which updateRv provides.
     */
    class AdapterTradeRecordPri constructor(data: List<TradeRecordPriModel.TradeRecordPriBeanCustom>) :
        BaseQuickAdapter<TradeRecordPriModel.TradeRecordPriBeanCustom, BaseViewHolder>(
            R.layout.item_trade_record_pri,
            data
        ) {

        /**
         * The lint suppression covers the AppCompatTextView autosize calls below.
         */
        @SuppressLint("RestrictedApi")
        override fun convert(
            helper: BaseViewHolder,
            item: TradeRecordPriModel.TradeRecordPriBeanCustom
        ) {
            // Codes "124" and "120" show confirmBalance with the unit for money, and all other
            // codes show confirmShares with the unit for shares.
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                .setText(R.id.tvBusinessStr, item.confirmFlagText)
                .setText(R.id.tvBankName, item.bankName)
                .setText(
                    R.id.tvSharesOrBalance,
                    if (item.fundBusinCode == "124" || item.fundBusinCode == "120") item.confirmBalance + "元" else item.confirmShares + "份"
                )
                .setText(R.id.tvApplyDate, "申请日期：" + item.applyDateLine)
                .setText(R.id.tvConfirmDate, "确认日期：" + item.confirmDateLine)

            //状态买卖
            var orderStatus: String = item.confirmFlag
            // The business-type text is cut to at most four characters to fit the badge.
            var orderName: String = item.fundBusinCodeText
            if (orderName.length > 4) {
                orderName = orderName.substring(0, 4)
            }
            var orderName1 = ""
            var orderName2 = ""
            // Text longer than two characters is split after the second character onto two lines:
            // six characters become 2+2 after the cut, and three become 2+1. Text of two or fewer
            // characters leaves orderName2 empty and stays on one line.
            if (orderName.length > 2) {
                orderName1 = orderName.substring(0, 2)
                orderName2 = orderName.substring(2)
            }


            // confirmFlag "0" gives a grey ring and grey text. Any other value, including the "--"
            // fallback, gives an orange ring and orange text. The label text is the same in both
            // cases.
            if (orderStatus == "0") {
                helper.getView<ImageView>(R.id.ivBusinessType)
                    .setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                helper.getView<TextView>(R.id.tvBusinessType)
                    .setTextColor(mContext.resources.getColor(R.color.text_color_99))
                helper.getView<TextView>(R.id.tvBusinessType)
                    .text = if (orderName2.isEmpty()) orderName else "$orderName1\n$orderName2"
            } else {
                helper.getView<ImageView>(R.id.ivBusinessType)
                    .setBackgroundResource(R.drawable.shape_circle_orange_ffab3e_stroke_1dp)
                helper.getView<TextView>(R.id.tvBusinessType)
                    .setTextColor(mContext.resources.getColor(R.color.tl_color_orange))
                helper.getView<TextView>(R.id.tvBusinessType)
                    .text = if (orderName2.isEmpty()) orderName else "$orderName1\n$orderName2"
            }



            // In this adapter, setGone takes a visible flag: false hides the divider on the last
            // row, and true shows it on every other row. The comparison assumes adapterPosition
            // counts no header views.
            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vLine, false)
            } else {
                helper.setGone(R.id.vLine, true)
            }

            val tvFundName = helper.getView<AppCompatTextView>(R.id.tvFundName)
            val tvFundCode = helper.getView<AppCompatTextView>(R.id.tvFundCode)
            val tvBusinessStr = helper.getView<AppCompatTextView>(R.id.tvBusinessStr)
            val tvBankName = helper.getView<AppCompatTextView>(R.id.tvBankName)
            val tvSharesOrBalance = helper.getView<AppCompatTextView>(R.id.tvSharesOrBalance)
            val tvApplyDate = helper.getView<AppCompatTextView>(R.id.tvApplyDate)
            val tvConfirmDate = helper.getView<AppCompatTextView>(R.id.tvConfirmDate)

            // Each field shrinks its text in 1dp steps, from the stated maximum (14dp or 12dp)
            // down to 5dp, so long values fit. Sizes are converted to px and passed with
            // COMPLEX_UNIT_PX. The configuration is reapplied on every bind because views are
            // recycled.
            tvFundName.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(14f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvFundCode.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvBusinessStr.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvBankName.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(14f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvSharesOrBalance.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(14f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvApplyDate.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)
            tvConfirmDate.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), TypedValue.COMPLEX_UNIT_PX)



        }
    }


}
