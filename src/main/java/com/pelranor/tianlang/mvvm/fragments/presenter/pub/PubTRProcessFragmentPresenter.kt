/*
 * Shows a fund's in-process transaction records in a RecyclerView and turns row taps into
 * navigation or cancel requests. requestTRProcessList asks the model for records by fund code and
 * subscribes a closure that is given this presenter. updateList turns raw beans into display-ready
 * rows in listData. initRv must run before updateList, because it creates the lateinit adapter
 * over listData and wires the empty view and both click listeners. The nested adapter draws each
 * row and picks the badge colour, label and the amount-or-share unit from the transaction type
 * code.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRProcessFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRProcessFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_DT
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_FHFS
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_RG_XWQR
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_SG
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_SH
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH_IN
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_APPLY_CODE_ZH_OUT
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PubTRCompletedFragmentPresenter.Companion.BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT
import com.pelranor.tianlang.mvvm.model.mine.info.BankCardsModel
import com.dalvalio.ui.extension.normal

import java.text.SimpleDateFormat

/**
 * Holds the list state and the adapter for the in-process records screen; the view and model come
 * from the contract base through mView and mModel.
 */
class PubTRProcessFragmentPresenter : PubTRProcessFragmentContract.Presenter() {
    /**
     * Inflated once in initRv and handed to the adapter, so the "no cancellable orders" tip shows
     * whenever listData is empty.
     */
    private var emptyView: View? = null

    /**
     * Set only by initRv; any call to updateList before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AdapterPubTransactionRecordProcess
    lateinit var rv: RecyclerView
    var code = ""
    /**
     * The adapter is built over this same list, and the click handlers read rows from it by
     * position, so it must only be changed in place and followed by a notify.
     */
    val listData = ArrayList<PubTRProcessFragmentModel.PubTRProcessCustomBean>()
    /**
     * Rebuilds all rows from the server beans; a null or empty list leaves listData empty, which
     * brings up the empty view.
     */
    fun updateList(list: List<PubTRProcessFragmentModel.PubTRProcessBean>?) {
        listData.clear()
        // Notifies right after clearing so the adapter never keeps stale rows while the new list
        // is being built.
        adapter.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                val customBean = PubTRProcessFragmentModel.PubTRProcessCustomBean()
                // Fields used as request keys default to "" while fields only shown on screen
                // default to "--", so a missing value reads as a dash rather than a blank.
                customBean.allotNo = item.allot_no ?: ""
                customBean.deductStatus = item.deduct_status ?: ""
                customBean.capitalMode = item.capital_mode ?: ""
                customBean.tAcco = item.trade_acco ?: ""
                customBean.transactionTypeCode = item.fund_busin_code ?: ""
                customBean.transactionTypeText = item.fund_busin_code_text ?: ""
                customBean.fundName = item.fund_name ?: "--"
                customBean.fundCode = item.fund_code ?: "--"
                customBean.bankName = item.bank_name ?: "--"
                // The bank name is stored twice, and bankCardName is the one the row layout shows.
                customBean.bankCardName = item.bank_name ?: "--"
                customBean.amount = item.balance?.normal() ?: "--"
                customBean.share = item.shares?.normal() ?: "--"
                customBean.statusCodeText = item.confirm_flag_text ?: "--"
                // The time is parsed with seconds and printed without them, so "HH:mm:ss" becomes
                // "HH:mm"; an empty or null order time shows "--".
                customBean.time = if (item.order_datetime.isNullOrEmpty()) "--"
                else DateUtils2.date2String(DateUtils2.string2Date(item.order_datetime, "yyyy-MM-dd HH:mm:ss"), SimpleDateFormat("yyyy-MM-dd HH:mm"))
                // Only the exact string "1" makes a row cancellable; null, "0" or any other value
                // hides the cancel button.
                customBean.cancelable = "1" == item.is_draw
                listData.add(customBean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Sets up layout, adapter, empty view and listeners once per view; listeners read listData at
     * click time, so they see whatever updateList last put there.
     */
    fun initRv(rv: RecyclerView) {
        this@PubTRProcessFragmentPresenter.rv = rv
        rv.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(MainApplication.getInstance())
        rv.layoutManager = layoutManager
        adapter =
            AdapterPubTransactionRecordProcess(listData)

        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_with_logo, null)
        emptyView = view
        emptyView?.findViewById<TextView>(R.id.tvTip)?.setText("当前无可撤销订单")
        adapter.emptyView = emptyView
        // Lets the empty view show even when the adapter has a header or footer.
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        // ClickUtils.isValidClick drops repeated taps; getOrNull turns a stale position into ""
        // values instead of an index exception.
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val allotNo = listData.getOrNull(position)?.allotNo ?: ""
            val capitalMode = listData.getOrNull(position)?.capitalMode ?: ""
            val deductStatus = listData.getOrNull(position)?.deductStatus ?: ""
            // Only a HUIKUAN row with deductStatus "0" opens the remittance result screen; HUIKUAN
            // rows with any other status and all other capital modes open the transaction detail
            // screen.
            if (capitalMode == BankCardsModel.CAPITAL_MODE_HUIKUAN) {
                if (deductStatus == "0") {
                    ActivityModel(mContext as TLBaseActivity).toFundBuyRemittanceResultActivity(allotNo)
                } else {
                    ActivityModel(mContext as TLBaseActivity).toPubTransactionDetailSuccessActivity(allotNo)
                }
            } else {
                ActivityModel(mContext as TLBaseActivity).toPubTransactionDetailSuccessActivity(allotNo)
            }
        }
        // Only the cancel button is registered as a child click in convert, and its row's type
        // code, allot number, trade account and capital mode are handed to the view's doCancel;
        // nothing happens if the view is gone.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemChildClickListener
            if (view.id == R.id.tvCancel) {
                val canCode = listData.getOrNull(position)?.transactionTypeCode ?: ""
                val canAllotNo = listData.getOrNull(position)?.allotNo ?: ""
                val canTAcco = listData.getOrNull(position)?.tAcco ?: ""
                val canBankCardsType = listData.getOrNull(position)?.capitalMode ?: ""
                mView?.doCancel(canCode, canAllotNo, canTAcco, canBankCardsType)
            }
        }
    }

    /**
     * The model is reached through a cast to the contract Model; showDialog and the context go to
     * the subscriber closure together with this presenter.
     */
    override fun requestTRProcessList(fundCode: String, showDialog: Boolean) {
        (mModel as PubTRProcessFragmentContract.Model).requestTRProcessList(fundCode)
                .subscribe(PubTRProcessFragmentPresenterRequestTRProcessListClosure(showDialog, this@PubTRProcessFragmentPresenter, mContext))
    }

    /**
     * Binds one PubTRProcessCustomBean per row of item_pub_tr_process, reading from the list it
     * was built with.
     */
    class AdapterPubTransactionRecordProcess(data: MutableList<PubTRProcessFragmentModel.PubTRProcessCustomBean>) : BaseQuickAdapter<PubTRProcessFragmentModel.PubTRProcessCustomBean, BaseViewHolder>(R.layout.item_pub_tr_process,data) {
        override fun convert(helper: BaseViewHolder, item: PubTRProcessFragmentModel.PubTRProcessCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                    .setText(R.id.tvFundStatus, item.statusCodeText)
                    .setText(R.id.tvBankCardName, item.bankCardName)
                    .setText(R.id.tvTime, item.time)
            // Registers tvCancel for the child-click listener set in initRv; the button is still
            // hidden unless the row is cancellable.
            helper.addOnClickListener(R.id.tvCancel)
            helper.setVisible(R.id.tvCancel, item.cancelable)
            val ivBusinessType = helper.getView<ImageView>(R.id.ivBusinessType)
            val tvBusinessType = helper.getView<TextView>(R.id.tvBusinessType)
            // Each known type code sets a badge colour and label; the investment-plan,
            // subscription and purchase types show amount in yuan, the dividend-mode type shows
            // "--", and the rest show shares.
            when (item.transactionTypeCode) {
                BUSINESS_TYPE_APPLY_CODE_DT -> {//定投
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_blue_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.tl_color_blue))
                    tvBusinessType.text = "定投"
                    helper.setText(R.id.tvShare, "${item.amount}元")
                }
                BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT -> {//托管转出
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "托管\n转出"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN -> {//托管转入
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "托管\n转入"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                BUSINESS_TYPE_APPLY_CODE_FHFS -> {//分红方式
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_red_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.tl_color_red))
                    tvBusinessType.text = "分红\n方式"
                    helper.setText(R.id.tvShare, "--")
                }
                BUSINESS_TYPE_APPLY_CODE_ZH_OUT -> {//转换转出
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "转换"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                BUSINESS_TYPE_APPLY_CODE_ZH_IN -> {//转换转入
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "转换"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                BUSINESS_TYPE_APPLY_CODE_SH -> {//赎回
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = "赎回"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                BUSINESS_TYPE_APPLY_CODE_SG -> {//申购
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_orange_ffab3e_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_orange_ffab3e))
                    tvBusinessType.text = "申购"
                    helper.setText(R.id.tvShare, "${item.amount}元")
                }
                BUSINESS_TYPE_APPLY_CODE_RG_XWQR -> {//认购
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_orange_ffab3e_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_orange_ffab3e))
                    tvBusinessType.text = "认购"
                    helper.setText(R.id.tvShare, "${item.amount}元")
                }
                BUSINESS_TYPE_APPLY_CODE_ZH -> {//转换
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "转换"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
                else -> {
                    // Unknown codes fall back to the server text, cut to four characters and split
                    // after the second. For example "ABCDE" becomes "AB\nCD", "ABC" becomes
                    // "AB\nC", and "AB" stays on one line; an empty text, which updateList stores
                    // for a null, gives a blank badge.
                    var businessType = item.transactionTypeText ?: "--"
                    if (businessType.length > 4) businessType = businessType.substring(0, 4)
                    var businessType1 = ""
                    var businessType2 = ""

                    if (businessType.length > 2) {
                        businessType1 = businessType.substring(0, 2)
                        businessType2 = businessType.substring(2)
                    } else {
                        businessType1 = businessType
                        businessType2 = ""
                    }
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = if (businessType2.isEmpty()) businessType1 else "$businessType1\n$businessType2"
                    helper.setText(R.id.tvShare, "${item.share}份")
                }
            }

            //最后一条隐藏分割线
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
