/*
 * Turns a fund company's holdings into a scrollable list of fund rows, and starts the detail and
 * estimated-day-profit requests whose results are handled by the subscribed closures. initRVFund
 * binds the RecyclerView and creates adapterFund over the same listDataFund instance, so it must
 * run before updateFundList. updateFundList then rebuilds that list in place from raw records,
 * converting every missing field to "--" or "". The nested adapter reads those prepared strings
 * and only decides colours, visibility, tags and the estimate block for each row.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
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
import com.pelranor.tianlang.mvvm.contract.pub.PublicHoldingForComponyContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForComponyModel
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.getJColor
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import java.text.SimpleDateFormat

/**
 * 我的（基金公司）-基金列表
 */
class PublicHoldingForComponyPresenter : PublicHoldingForComponyContract.Presenter() {

    //公司名称
    var companyName = ""
    //公司Code
    var companyCode = ""
    //原始数据
    val listDataFundSrc = ArrayList<PublicHoldingForComponyModel.PublicAssetsComponyDetailCustom>()
    //列表数据
    private val listDataFund = ArrayList<PublicHoldingForComponyModel.PublicAssetsForComponyCustomBean>()
    /**
     * Assigned only in initRVFund; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rvFund: RecyclerView
    /**
     * Also set only in initRVFund, and updateFundList calls it unconditionally, so updateFundList
     * fails if it runs before initRVFund.
     */
    lateinit var adapterFund: AdapterPublicAssetsMineFundForCompony
    private var emptyViewFund: View? = null
    var isDownSelected = true
    var isUpSelected = false
    var sortIndex = 2


    /**
     * The cast throws ClassCastException if mModel is not the contract's Model. The response is
     * handled inside the subscribed closure, which receives showDialog, this presenter and the
     * context.
     */
    override fun requestFundsCompanyDetail(componyCode: String, showDialog: Boolean) {
        val observable = (mModel as PublicHoldingForComponyContract.Model).requestFundsCompanyDetail(componyCode)
        observable.subscribe(PublicHoldingForComponyPresenterRequestFundsCompanyDetailClosure(showDialog, this, mContext))
    }


    /**
     * fundCodes is passed through as one string with tAcco. This method only starts the request,
     * and the closure handles the result.
     */
    override fun requestEstimateDayProfit(fundCodes: String, tAcco: String, showDialog: Boolean) {
        val observable = (mModel as PublicHoldingForComponyContract.Model).requestEstimateDayProfit(fundCodes, tAcco)
        observable.subscribe(PublicHoldingForComponyPresenterRequestEstimateDayProfitClosure(showDialog, this, mContext))
    }




    /**
     * BaseQuickAdapter keeps the list it is given as data, so the presenter's changes to
     * listDataFund show up once notifyDataSetChanged is called.
     */
    class AdapterPublicAssetsMineFundForCompony(data: MutableList<PublicHoldingForComponyModel.PublicAssetsForComponyCustomBean>) :
        BaseQuickAdapter<PublicHoldingForComponyModel.PublicAssetsForComponyCustomBean, BaseViewHolder>(R.layout.item_public_assets_fund_for_compony, data) {
        @SuppressLint("RestrictedApi")
        override fun convert(helper: BaseViewHolder, item: PublicHoldingForComponyModel.PublicAssetsForComponyCustomBean) {
            // These fields were already formatted in updateFundList, with "--" standing in for
            // missing values, so they are bound as they are.
            helper.setText(R.id.tvName, item.fundName)
                .setText(R.id.tvCode, item.fundCode)
                .setText(R.id.tvMarketValue, item.marketValue)
                .setText(R.id.tvDailyEarnings, item.dailyEarnings)
                .setText(R.id.tvHoldingIncome, item.holdingIncome)
                .setText(R.id.tvPemetRate, item.rate)

            val tvMarketValue = helper.getView<AppCompatTextView>(R.id.tvMarketValue)
            val tvDailyEarnings = helper.getView<AppCompatTextView>(R.id.tvDailyEarnings)
            val tvHoldingIncome = helper.getView<AppCompatTextView>(R.id.tvHoldingIncome)
            val tvPemetRate = helper.getView<AppCompatTextView>(R.id.tvPemetRate)

            val tagGroup = helper.getView<TagFlowLayout>(R.id.tags_fund_list)
            // updateFundList always assigns a non-null list, so this branch is taken when a fund
            // had no tags.
            if (item.tags.isNullOrEmpty()) {
                tagGroup.visibility = View.GONE
            } else {
                tagGroup.visibility = View.VISIBLE
                // A new TagAdapter is set on every bind because recycled rows must drop the tags
                // of the fund they showed before.
                tagGroup.adapter = object : TagAdapter<PublicAssetsNewModel.TagCustom>(item.tags) {
                    override fun getView(parent: FlowLayout?, position: Int, tagCustom: PublicAssetsNewModel.TagCustom?): View {
                        val tv = LayoutInflater.from(mContext).inflate(R.layout.item_for_flowlayout_public_fund_tag, tagGroup, false) as TextView
                        tv.text = tagCustom?.name ?: ""
                        // The fallback colour applies only when the tag or its colour is null;
                        // updateFundList stores "" rather than null for a missing colour.
                        val color = tagCustom?.color ?: "#265FAB"
                        tv.setTextColor(ColorUtils2.parseColor(color))
                        // mutate() gives this view its own drawable state, so the per-tag stroke
                        // colour does not leak to other tags that share the inflated background.
                        val background = tv.background.mutate() as GradientDrawable
                        background.setStroke(1, ColorUtils2.parseColor(color))
                        return tv
                    }
                }
                tagGroup.setOnTagClickListener(PublicHoldingForComponyPresenterAdapterPublicAssetsMineFundForComponyConvertClosure2(item))
            }
            // An empty value is drawn bold in the neutral grey. Otherwise getPriceColor picks the
            // colour from the text, including the "--" placeholder.
            if (item.dailyEarnings.isNullOrEmpty()) {
                SpanUtils.with(tvDailyEarnings).append(item.dailyEarnings).setForegroundColor(getJColor(R.color.text_color_66)).setBold().create()
            } else {
                SpanUtils.with(tvDailyEarnings).append(item.dailyEarnings).setForegroundColor(getPriceColor(item.dailyEarnings)).setBold().create()
            }
            if (item.holdingIncome.isNullOrEmpty()) {
                helper.setTextColor(R.id.tvHoldingIncome, getJColor(R.color.text_color_66))
            } else {
                helper.setTextColor(R.id.tvHoldingIncome, getPriceColor(item.holdingIncome))
            }
            if (item.rate.isNullOrEmpty()) {
                helper.setTextColor(R.id.tvPemetRate, getJColor(R.color.text_color_66))
            } else {
                helper.setTextColor(R.id.tvPemetRate, getPriceColor(item.rate))
            }


            val tvEstimateDailyEarningsTitle = helper.getView<TextView>(R.id.tvEstimateDailyEarningsTitle)
            val tvEstimateDailyEarnings = helper.getView<TextView>(R.id.tvEstimateDailyEarnings)
            val llEstimateDailyEarnings = helper.getView<LinearLayout>(R.id.llEstimateDailyEarnings)
            // "0" hides the block, "1" shows a not-yet-updated label, and "2" shows the dated
            // estimate. Any other value, such as the "" stored for a null status, matches no
            // branch, so the views keep whatever a previous bind left in them.
            when (item.estimateDailyEarningsStatus) {
                "0" -> {
                    llEstimateDailyEarnings.visibility = View.GONE
                    tvEstimateDailyEarningsTitle.text = ""
                    // These children are also cleared and made INVISIBLE, although their parent is
                    // already GONE.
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
                    tvEstimateDailyEarnings.setTextColor(getPriceColor(item.estimateDailyEarnings))
                    tvEstimateDailyEarnings.visibility = View.VISIBLE
                }
            }

            // This hides the divider only on the last row. For example, with 3 items the row at
            // position 2 hides vLine and positions 0 and 1 show it.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }


            // Dimensions are converted from dp to pixels first, which is why the unit is
            // COMPLEX_UNIT_PX. Text shrinks from 12dp down to 5dp in 1dp steps to fit the cell,
            // and the same configuration is used for all four numeric columns.
            tvMarketValue.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5F), DensityUtils.dp2px(12F), DensityUtils.dp2px(1F), TypedValue.COMPLEX_UNIT_PX)
            tvDailyEarnings.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5F), DensityUtils.dp2px(12F), DensityUtils.dp2px(1F), TypedValue.COMPLEX_UNIT_PX)
            tvHoldingIncome.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5F), DensityUtils.dp2px(12F), DensityUtils.dp2px(1F), TypedValue.COMPLEX_UNIT_PX)
            tvPemetRate.setAutoSizeTextTypeUniformWithConfiguration(DensityUtils.dp2px(5F), DensityUtils.dp2px(12F), DensityUtils.dp2px(1F), TypedValue.COMPLEX_UNIT_PX)
        }
    }


    /**
     * 初始化基金
     */
    fun initRVFund(rv: androidx.recyclerview.widget.RecyclerView) {
        rvFund = rv
        rvFund.isNestedScrollingEnabled = true
        // The layout manager is built with the application instance rather than mContext.
        rvFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterFund = AdapterPublicAssetsMineFundForCompony(listDataFund)
        emptyViewFund = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_assets_fund_list, null)
        rvFund.adapter = adapterFund

        // position indexes listDataFund directly, which works because the adapter holds the same
        // list object.
        adapterFund.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                // Clicks that ClickUtils rejects are dropped before any navigation happens.
                return@setOnItemClickListener
            }
            // mContext must be a TLBaseActivity or the cast throws. fundCode is never null here in
            // practice because updateFundList fills it with "--".
            ActivityModel(mContext as TLBaseActivity).toPublicIncomeDetail(listDataFund[position].fundCode ?: "")
        }

    }


    /**
     * 更新基金数据
     * */
    fun updateFundList(funds: MutableList<PublicHoldingForComponyModel.PublicAssetsComponyDetailCustom>?) {
        // Clearing and notifying first means that null or empty input leaves the list showing zero
        // rows.
        listDataFund.clear()
        adapterFund.notifyDataSetChanged()
        if (!funds.isNullOrEmpty()) {
            funds.forEach { item ->
                val itemCustom = PublicHoldingForComponyModel.PublicAssetsForComponyCustomBean()
                // A missing source field turns into "--", so the adapter's isNullOrEmpty colour
                // checks see the placeholder rather than null.
                itemCustom.fundName = item.fund_name ?: "--"
                itemCustom.fundCode = item.fund_code ?: "--"
                itemCustom.fundType = ""
                itemCustom.costHolding = item.m_cost?.normal() ?: "--"
                // The formatting chain runs only when rate is non-null, and a null at any step
                // falls back to "--".
                itemCustom.rate = item.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                itemCustom.marketValue = item.m_value?.normal() ?: "--"
                itemCustom.value = item.value?.formatToPoint(4) ?: "--"
                // cur is true only when is_cur is exactly "1".
                itemCustom.cur = "1" == item.is_cur

                //净值日期
                val netDateCustom = if (item.nv_date.isNullOrEmpty()) "--" else DateUtils2.date2String(DateUtils2.string2Date(item.nv_date, "yyyy-MM-dd"), SimpleDateFormat("MM.dd"))
                //收益日期
                val incomeDateCustom = if (item.income_date.isNullOrEmpty()) "--" else DateUtils2.date2String(DateUtils2.string2Date(item.income_date, "yyyy-MM-dd"), SimpleDateFormat("MM.dd"))
                // The label depends on is_cur, and either label embeds netDateCustom. That date is
                // reparsed from yyyy-MM-dd and re-rendered as MM.dd, or is "--" when nv_date is
                // null or empty.
                itemCustom.valueTitle = (if ("1" == item.is_cur) {
                    "万份收益(${netDateCustom})"
                } else {
                    "单位净值(${netDateCustom})"
                })
                // The daily and holding income strings feed the price-colour logic in the adapter.
                itemCustom.dailyEarnings = item.day_income?.normal()?.formatToPositive() ?: "--"
                itemCustom.holdingIncome = item.income?.normal()?.formatToPositive() ?: "--"


                // Tags are copied into fresh TagCustom objects, with a null name or colour
                // replaced by "". The result is always a list, possibly empty, never null.
                val tagsCustom = ArrayList<PublicAssetsNewModel.TagCustom>()
                if (!item.tags.isNullOrEmpty()) {
                    item.tags?.forEach { item2 ->
                        val tagCustom = PublicAssetsNewModel.TagCustom()
                        tagCustom.color = item2.color ?: ""
                        tagCustom.name = item2.name ?: ""
                        tagsCustom.add(tagCustom)
                    }
                }
                itemCustom.tags = tagsCustom
                // A null estimateStatus becomes "", which none of the adapter's estimate branches
                // handle.
                itemCustom.estimateDailyEarningsStatus = item.estimateStatus ?: ""
                itemCustom.estimateDailyEarnings = item.estimateDayProfit?.normal()?.formatToPositive() ?: "--"
                itemCustom.estimateDailyEarningsDate = item.estimateDate ?: ""
                listDataFund.add(itemCustom)
            }
        }
        // This second notify redraws the rows after every bean has been appended.
        adapterFund.notifyDataSetChanged()
    }



}
