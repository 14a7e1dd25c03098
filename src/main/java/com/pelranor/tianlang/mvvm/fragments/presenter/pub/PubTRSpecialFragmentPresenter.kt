/*
 * Shows a fund's special transaction records in a RecyclerView. initRv wires the list, an empty
 * view and a footer to an adapter that shares the presenter's listData. requestTRSpecialList asks
 * the model for records by fund code and passes the result to a subscriber object. updateList
 * turns each raw bean into a display bean, filling gaps with placeholders, then refreshes the
 * list. initRv must run before updateList, because adapter and rv are lateinit.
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
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRSpecialFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel.PubTRSpecialBean
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRSpecialFragmentModel.PubTRSpecialCustomBean
import com.dalvalio.ui.extension.normal

class PubTRSpecialFragmentPresenter : PubTRSpecialFragmentContract.Presenter() {

    /**
     * Created in initRv; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AdapterPubTransactionRecordSpecial
    lateinit var rv: RecyclerView
    var code: String = ""
    lateinit var footerView: View
    private var emptyView: View? = null
    /**
     * The adapter gets this same instance in initRv, so updateList changes it in place and the
     * adapter shows the new rows after notifyDataSetChanged.
     */
    val listData = ArrayList<PubTRSpecialCustomBean>()

    /**
     * Needs adapter to exist already, which is why initRv calls it last.
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.rv_footer_pub_tr_special, null)
        adapter.addFooterView(footerView)
    }

    fun initRv(rv: RecyclerView) {
        this.rv = rv
        // Lets an enclosing scrolling parent handle scrolling instead of this list.
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapter = AdapterPubTransactionRecordSpecial(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_with_logo, null).apply {
            findViewById<TextView>(R.id.tvEmptyMsg)?.text = "当前无特殊交易订单"
        }
        adapter.emptyView = emptyView
        // Keeps the footer visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ ->
            if (!ClickUtils.isValidClick()) {
            }
        }
        initFooterView()
    }

    override fun requestTRSpecialList(fundCode: String, showDialog: Boolean) {
        // The subscriber receives the dialog flag, this presenter and the context, while the model
        // call itself takes only the fund code.
        mModel.requestTRSpecialList(fundCode).subscribe(PubTRSpecialFragmentPresenterRequestTRSpecialListClosure(showDialog, this, mContext))
    }

    fun updateList(list: List<PubTRSpecialBean>?) {
        // Clearing and notifying first means a null or empty list leaves the adapter on its empty
        // view. The notify after the loop covers the filled case.
        listData.clear()
        adapter.notifyDataSetChanged()
        list?.let {
            if (it.isNotEmpty()) {
                it.forEach { bean ->
                    PubTRSpecialCustomBean().apply {
                        // allotNo and transactionTypeCode default to an empty string rather than
                        // "--". A missing code then matches none of the companion codes and falls
                        // into the adapter's else branch.
                        allotNo = bean.allot_no ?: ""
                        transactionTypeCode = bean.fund_busin_code ?: ""
                        transactionTypeText = bean.fund_busin_code_text ?: "--"
                        fundName = bean.fund_name ?: "--"
                        fundCode = bean.fund_code ?: "--"
                        bankName = bean.bank_name ?: "--"
                        bankCardName = bean.bank_name ?: "--"
                        // normal() formats only values that are present; a null balance or share
                        // shows "--".
                        amount = bean.confirm_balance?.normal() ?: "--"
                        share = bean.confirm_shares?.normal() ?: "--"
                        status = bean.confirm_flag_text ?: "--"
                        time = bean.confirm_date ?: "--"
                    }.run {
                        listData.add(this)
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged()
    }

    class AdapterPubTransactionRecordSpecial(data: List<PubTRSpecialCustomBean>) :
        BaseQuickAdapter<PubTRSpecialCustomBean, BaseViewHolder>(R.layout.item_pub_tr_special, data) {

        override fun convert(helper: BaseViewHolder, item: PubTRSpecialCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                .setText(R.id.tvFundCode, item.fundCode)
                .setText(R.id.tvStatus, item.status)
                .setText(R.id.tvBankCardName, item.bankCardName)
                .setText(R.id.tvTime, item.time)
            val ivBusinessType: ImageView = helper.getView(R.id.ivBusinessType)
            val tvBusinessType: TextView = helper.getView(R.id.tvBusinessType)
            // The code picks the badge style. The three known codes each get a fixed label, and
            // the first of them uses blue. Every other code, and an empty one, shows a grey badge
            // built from transactionTypeText.
            when (item.transactionTypeCode) {
                BUSINESS_TYPE_SPECIAL_CODE_QZ -> {//强增
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_blue_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.tl_color_blue))
                    tvBusinessType.text = "强增"
                    helper.setText(R.id.tvAmount, "${item.share}份")
                }
                BUSINESS_TYPE_SPECIAL_CODE_QJ -> {//强减
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = "强减"
                    helper.setText(R.id.tvAmount, "${item.share}份")
                }
                BUSINESS_TYPE_SPECIAL_CODE_QS -> {//强赎
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = "强赎"
                    helper.setText(R.id.tvAmount, "${item.share}份")
                }
                else -> {//其他
                    val strTransactionType = item.transactionTypeText ?: "--"
                    // Keeps at most four characters, then splits them into two lines of two. For
                    // example, "ABCDEF" becomes "ABCD", and the badge shows "AB" above "CD". "ABC"
                    // shows "AB" above "C", while "AB" or "--" shows on one line.
                    var strTransactionTypeFlag = if (strTransactionType.length > 4) strTransactionType.substring(0, 4) else strTransactionType
                    var strTransactionTypeName = ""
                    if (strTransactionTypeFlag.length > 2) {
                        strTransactionTypeName = strTransactionTypeFlag.substring(2)
                        strTransactionTypeFlag = strTransactionTypeFlag.substring(0, 2)
                    }
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = if (strTransactionTypeName.isEmpty()) strTransactionTypeFlag else "$strTransactionTypeFlag\n$strTransactionTypeName"
                    // Every branch shows the share value with a unit suffix; amount is not
                    // displayed here.
                    helper.setText(R.id.tvAmount, "${item.share}份")
                }
            }

            // Hides the divider on the last data row. No header is added here, so that row's
            // adapter position is data.size-1.
            if (helper.adapterPosition == data.size-1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }

    }

    /**
     * convert compares transactionTypeCode against these string codes, so the comparison is by
     * exact text.
     */
    companion object {
        val BUSINESS_TYPE_SPECIAL_CODE_ZTG = "转托管"
        //基金强赎
        val BUSINESS_TYPE_SPECIAL_CODE_QS = "142"
        //基金强增
        val BUSINESS_TYPE_SPECIAL_CODE_QZ = "144"
        //基金强减
        val BUSINESS_TYPE_SPECIAL_CODE_QJ = "145"
    }
}
