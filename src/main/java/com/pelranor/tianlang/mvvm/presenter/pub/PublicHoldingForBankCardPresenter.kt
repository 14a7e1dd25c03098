/*
 * Turns a bank card's fund holdings into list rows, shows them in a RecyclerView, and starts two
 * model requests whose results go to closure classes along with this presenter and its context.
 * initRVFund must run before updateFundList. It sets the lateinit rvFund and adapterFund and binds
 * the adapter to the private listDataFund, which updateFundList then clears and refills in place.
 * Each raw holding is mapped once into a display bean with "--" for absent values, so the nested
 * adapter only picks colours, tag chips, visibility and text sizing from that bean.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.PublicHoldingForBankCardContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForBankCardModel
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.SimpleDateFormat

class PublicHoldingForBankCardPresenter : PublicHoldingForBankCardContract.Presenter() {

    var isDownSelected = true
    var isUpSelected = false
    var sortIndex = 2

    /**
     * Set only by initRVFund; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rvFund: RecyclerView
    /**
     * Also set only by initRVFund, and updateFundList calls notifyDataSetChanged on it, so calling
     * updateFundList first throws as well.
     */
    lateinit var adapterFund: AdapterPublicAssetsMineFundForBankCard
    private var emptyViewFund: View? = null
    val listDataFundSrc = arrayListOf<PublicHoldingForBankCardModel.PublicAsseteCardDetailCustom>()



    /**
     * Wires the list: layout manager, an adapter over listDataFund, and a row click that opens the
     * income detail for that row's fund code.
     */
    fun initRVFund(rv: RecyclerView) {
        rvFund = rv
        rvFund.isNestedScrollingEnabled = true
        rvFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        /**
         * 基金列表adapter
         */
        adapterFund = AdapterPublicAssetsMineFundForBankCard(listDataFund)
        emptyViewFund = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_assets_fund_list, null)
        rvFund.adapter = adapterFund
        adapterFund.setOnItemClickListener { _, _, position ->
            if (ClickUtils.isValidClick()) {
                // position indexes listDataFund directly, the same list the adapter shows; the
                // empty-string fallback applies only to a null fundCode, while beans built by
                // updateFundList hold "--" instead.
                ActivityModel(this!!.mContext as TLBaseActivity).toPublicIncomeDetail(listDataFund[position].fundCode?:"")
            }
        }
    }


    /**
     * Subscribes to the model's estimate call for the given fund codes and account, passing
     * showDialog, this presenter and mContext to the closure that handles the result; tAcco here
     * is the parameter, not the tAcco field.
     */
    override fun requestEstimateDayProfit(fundCodes: String, tAcco: String, showDialog: Boolean) {
        mModel.requestEstimateDayProfit(fundCodes, tAcco)
            .subscribe(PublicHoldingForBankCardPresenterRequestEstimateDayProfitClosure(showDialog, this, mContext))
    }

    /**
     * Same pattern as the estimate request: the model call runs for the given account, and the
     * closure receives showDialog, this presenter and mContext.
     */
    override fun requestFundsBankDetail(tAcco: String, showDialog: Boolean) {
            mModel.requestFundsBankDetail(tAcco)
                    .subscribe(PublicHoldingForBankCardPresenterRequestFundsBankDetailClosure(showDialog, this, mContext))

    }

    var bankCardName = ""
    var tAcco = ""



    /**
     * Backing list for adapterFund; the adapter receives this same instance, so updateFundList
     * changes it in place and notifies rather than handing over a new list. Kotlin runs property
     * initialisers during construction, so it exists before initRVFund can be called even though
     * it is declared below.
     */
    private val listDataFund = arrayListOf<PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean>()


    /**
     * Rebuilds listDataFund from the server rows in their given order; a null or empty argument
     * leaves the list empty, so the adapter shows no rows.
     */
    fun updateFundList(funds: List<PublicHoldingForBankCardModel.PublicAsseteCardDetailCustom>?) {
        listDataFund.clear()
        // Notifying right after the clear means an empty or null result still refreshes the list
        // on screen.
        adapterFund.notifyDataSetChanged()
        if (!funds.isNullOrEmpty()) {
            funds.forEach {
                PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean().also { publicAssetsCustomBeanFund ->
                    publicAssetsCustomBeanFund.fundName = it.fund_name?:"--"
                    publicAssetsCustomBeanFund.fundCode = it.fund_code?:"--"
                    publicAssetsCustomBeanFund.fundType = ""
                    // Each amount falls back to "--" when the source field is null, so a missing
                    // value shows as that text in the row.
                    publicAssetsCustomBeanFund.costHolding = it.m_cost?.normal() ?: "--"
                    publicAssetsCustomBeanFund.rate = it.rate?.normal()?.formatToPositive()?.toPercent()?:"--"
                    publicAssetsCustomBeanFund.marketValue = it.m_value?.normal() ?: "--"
                    // value goes through formatToPoint(4) instead of normal(), unlike the other
                    // amounts.
                    publicAssetsCustomBeanFund.value = it.value?.formatToPoint(4) ?: "--"
                    // equals on a nullable String returns false for null, so a missing is_cur
                    // counts the same as any value other than "1".
                    publicAssetsCustomBeanFund.cur = it.is_cur.equals("1")
                    // A null or empty nv_date yields "--"; otherwise it is parsed as yyyy-MM-dd
                    // and re-formatted as MM.dd.
                    val date = if (it.nv_date.isNullOrEmpty()) {
                        "--"
                    } else {
                        DateUtils2.date2String(DateUtils2.string2Date(it.nv_date, "yyyy-MM-dd"), SimpleDateFormat("MM.dd"))
                    }
                    if (!it.income_date.isNullOrEmpty()) {
                        val dates =  DateUtils2.date2String(DateUtils2.string2Date(it.income_date, "yyyy-MM-dd"), SimpleDateFormat("MM.dd"))
                    }
                    if (it.is_cur.equals("1")) "万份收益(" else "单位净值("
                    // The title prefix follows is_cur: "1" gives 万份收益, anything else 单位净值. For
                    // example, is_cur "1" with an empty nv_date gives 万份收益(--).
                    publicAssetsCustomBeanFund.valueTitle = "${if (it.is_cur.equals("1")) "万份收益(" else "单位净值("}${date}${')'}"
                    publicAssetsCustomBeanFund.dailyEarnings = it.day_income?.normal()?.formatToPositive() ?: "--"
                    publicAssetsCustomBeanFund.holdingIncome = it.income?.normal()?.formatToPositive()?:"--" //万份货币 - 持有收益采用收益字段计算
                    // Tags are copied into a new list, with a null name or color replaced by an
                    // empty string. A row with no tags still gets an empty list, which the adapter
                    // treats as hiding the tag row.
                    val tagList = arrayListOf<PublicAssetsNewModel.TagCustom>()
                    if (!it.tags.isNullOrEmpty()) {
                        it.tags?.let { tags ->
                            tags.forEach { fundTag ->
                                tagList.add(PublicAssetsNewModel.TagCustom().also { tagCustom ->
                                    tagCustom.color = fundTag.color ?: ""
                                    tagCustom.name = fundTag.name ?: ""
                                })
                            }
                        }
                    }
                    publicAssetsCustomBeanFund.tags = tagList
                    // A null estimateStatus becomes an empty string, which matches none of the
                    // adapter's status cases.
                    publicAssetsCustomBeanFund.estimateDailyEarningsStatus = it.estimateStatus ?:""
                    publicAssetsCustomBeanFund.estimateDailyEarnings =  it.estimateDayProfit?.normal()?.formatToPositive()?: "--"
                    publicAssetsCustomBeanFund.estimateDailyEarningsDate =   it.estimateDate  ?:""
                    listDataFund.add(publicAssetsCustomBeanFund)
                }
            }
        }
        adapterFund.notifyDataSetChanged()
    }

    /**
     * Binds one display bean per row and keeps no state of its own beyond the data list the
     * presenter hands in.
     */
    class AdapterPublicAssetsMineFundForBankCard(data: MutableList<PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean>) :
        BaseQuickAdapter<PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean, BaseViewHolder>(R.layout.item_public_assets_fund_for_bank_card, data) {
        /**
         * Suppresses the lint check on
         * AppCompatTextView.setAutoSizeTextTypeUniformWithConfiguration, which that library marks
         * as restricted.
         */
        @SuppressLint("RestrictedApi")
        override fun convert(helper: BaseViewHolder, item: PublicHoldingForBankCardModel.PublicAssetsForBankCardCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                .setText(R.id.tvFundCode, item.fundCode)
                .setText(R.id.tvMarketValue, item.marketValue)
                .setText(R.id.tvDailyEarnings, item.dailyEarnings)
                .setText(R.id.tvHoldingIncome, item.holdingIncome)
                .setText(R.id.tvPemetRate, item.rate)
            val tvMarketValue = helper.getView<AppCompatTextView>(R.id.tvMarketValue)
            val tvDailyEarnings = helper.getView<AppCompatTextView>(R.id.tvDailyEarnings)
            val tvHoldingIncome = helper.getView<AppCompatTextView>(R.id.tvHoldingIncome)
            val tvRate = helper.getView<AppCompatTextView>(R.id.tvPemetRate)

            val tagFlowLayout = helper.getView<TagFlowLayout>(R.id.flowLayoutTags)
            if (item.tags.isNullOrEmpty()) {
                tagFlowLayout.visibility = View.GONE
            } else {
                tagFlowLayout.visibility = View.VISIBLE
                // A new TagAdapter is set on every bind, because a recycled holder may still carry
                // another item's tags.
                tagFlowLayout.adapter = object : TagAdapter<PublicAssetsNewModel.TagCustom>(item.tags) {
                    override fun getView(parent: FlowLayout?, position: Int, t: PublicAssetsNewModel.TagCustom?): View {
                        val tv = LayoutInflater.from(mContext).inflate(R.layout.item_for_flowlayout_public_fund_tag, tagFlowLayout, false) as TextView
                        tv.text = t?.name ?: ""
                        // #265FAB is used only when the tag or its color is null; tags built by
                        // updateFundList hold an empty string rather than null.
                        val colorStr = t?.color ?: "#265FAB"
                        val color = ColorUtils2.parseColor(colorStr)
                        tv.setTextColor(color)
                        // mutate gives this chip its own drawable state, so setting the stroke
                        // colour does not change other views inflated from the same background.
                        // The cast requires the layout's background to be a GradientDrawable.
                        val back = tv.background.mutate() as GradientDrawable
                        back.setStroke(1, color)
                        return tv
                    }
                }
                tagFlowLayout.setOnTagClickListener(PublicHoldingForBankCardPresenterAdapterPublicAssetsMineFundForBankCardConvertClosure2(item))
            }
            // Empty daily earnings are drawn in text_color_66; otherwise the colour comes from
            // getPriceColor on the text itself. Both branches go through SpanUtils so the text is
            // bold.
            if (item.dailyEarnings.isNullOrEmpty()) {
                SpanUtils.with(tvDailyEarnings)
                    .append(item.dailyEarnings)
                    .setForegroundColor(getJColor(R.color.text_color_66))
                    .setBold()
                    .create()
            } else {
                SpanUtils.with(tvDailyEarnings)
                    .append(item.dailyEarnings)
                    .setForegroundColor(item.dailyEarnings.getPriceColor())
                    .setBold()
                    .create()
            }
            // Holding income and rate use the same empty-versus-price colour choice, set directly
            // without bold.
            if (item.holdingIncome.isNullOrEmpty()) {
                helper.setTextColor(R.id.tvHoldingIncome, getJColor(R.color.text_color_66))
            } else {
                helper.setTextColor(R.id.tvHoldingIncome, item.holdingIncome.getPriceColor())
            }
            if (item.rate.isNullOrEmpty()) {
                helper.setTextColor(R.id.tvPemetRate, getJColor(R.color.text_color_66))
            } else {
                helper.setTextColor(R.id.tvPemetRate, item.rate.getPriceColor())
            }
            val tvEstimateDailyEarningsTitle = helper.getView<TextView>(R.id.tvEstimateDailyEarningsTitle)
            val tvEstimateDailyEarnings = helper.getView<TextView>(R.id.tvEstimateDailyEarnings)
            val llEstimateDailyEarnings = helper.getView<LinearLayout>(R.id.llEstimateDailyEarnings)
            // Status "0" hides the estimate block, "1" shows a placeholder in text_color_33, and
            // "2" shows the dated estimate coloured by its value. Any other status, including the
            // empty string from a null estimateStatus, changes none of these views, so they keep
            // whatever the holder showed for the item last bound to it.
            when (item.estimateDailyEarningsStatus) {
                "0" -> {
                    llEstimateDailyEarnings.visibility = View.GONE
                    tvEstimateDailyEarningsTitle.text = ""
                    // INVISIBLE keeps the text views' space inside the block, while the block
                    // itself is GONE.
                    tvEstimateDailyEarningsTitle.visibility = View.INVISIBLE
                    tvEstimateDailyEarnings.text = ""
                    tvEstimateDailyEarnings.visibility = View.INVISIBLE
                }
                "1" -> {
                    llEstimateDailyEarnings.visibility = View.VISIBLE
                    tvEstimateDailyEarningsTitle.text = "预估日收益:"
                    tvEstimateDailyEarningsTitle.visibility = View.VISIBLE
                    tvEstimateDailyEarnings.text = "暂未更新"
                    tvEstimateDailyEarnings.setTextColor(mContext.resources.getColor(R.color.text_color_33))
                    tvEstimateDailyEarnings.visibility = View.VISIBLE
                }
                "2" -> {
                    llEstimateDailyEarnings.visibility = View.VISIBLE
                    tvEstimateDailyEarningsTitle.text = "预估日收益(${item.estimateDailyEarningsDate}):"
                    tvEstimateDailyEarningsTitle.visibility = View.VISIBLE
                    tvEstimateDailyEarnings.text = item.estimateDailyEarnings
                    tvEstimateDailyEarnings.setTextColor(item.estimateDailyEarnings.getPriceColor())
                    tvEstimateDailyEarnings.visibility = View.VISIBLE
                }
            }
            // data is the list passed in by the presenter, so the divider is hidden only on the
            // row matching the last entry of listDataFund.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
            // Each amount view shrinks its text from 12dp down to 5dp in 1dp steps to fit. Unit 0
            // is TypedValue.COMPLEX_UNIT_PX, which matches the pixel values returned by dp2px.
            tvMarketValue.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), 0)
            tvDailyEarnings.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), 0)
            tvHoldingIncome.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), 0)
            tvRate.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5f), DensityUtils.dp2px(12f), DensityUtils.dp2px(1f), 0)
        }


    }
}
