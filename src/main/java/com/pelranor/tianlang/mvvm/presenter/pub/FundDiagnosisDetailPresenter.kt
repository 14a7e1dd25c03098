/*
 * Loads a fund diagnosis from the model and turns three server lists (behavior, holding fund and
 * position) into display beans for three RecyclerViews. Each initRv* method builds an adapter over
 * one of the presenter's own ArrayLists. The matching update* method clears and refills that same
 * list, then calls notifyDataSetChanged, so the initRv* methods must run before any update. The
 * update methods pick each row's item type from which response fields are filled. The multi-type
 * adapters then use that type to choose a layout and a binding branch. A nested adapter lists fund
 * names with their shares inside a row.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.mvvm.contract.pub.FundDiagnosisDetailContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.FundDiagnosisDetailModel
import com.pelranor.tianlang.views.DiagnosisDetailRiskTitleLayout
import com.pelranor.tianlang.views.RiskTitleData
import com.pelranor.tianlang.views.custom.AttackAndDefenseRectData
import com.pelranor.tianlang.views.custom.AttackAndDefenseRectView
import com.pelranor.tianlang.views.custom.DoughnutChartView
import com.pelranor.tianlang.views.custom.DoughnutSegment
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import io.reactivex.Observable

/**
 * mModel and mContext are not declared in this class; they are used through the base presenter it
 * extends.
 */
class FundDiagnosisDetailPresenter : FundDiagnosisDetailContract.Presenter() {
    /**
     * Empty-state views inflated by the initRv* methods, one per list, so each adapter has
     * something to show while its backing list has no rows.
     */
    private var emptyViewBehavior: View? = null
    private var emptyViewHoldingFund: View? = null
    private var emptyViewPosition: View? = null
    /**
     * Assigned only in the initRv* methods. Calling an update* method before its initRv* method
     * throws UninitializedPropertyAccessException, because every update starts by notifying its
     * adapter.
     */
    lateinit var adapterBehavior: AdapterFundDiagnosisDetailBehaviorOut
    lateinit var adapterHoldingFund: AdapterFundDiagnosisDetailHoldingFundOut
    lateinit var adapterPosition: AdapterFundDiagnosisDetailPositionOut
    var holdBackIsAbnormal : Boolean = false
    var holdProfitIsAbnormal : Boolean = false
    var holdProfit : ArrayList<FundDiagnosisDetailModel.HoldProfitOrHoldBackCustomBean> = arrayListOf()
    var holdBack : ArrayList<FundDiagnosisDetailModel.HoldProfitOrHoldBackCustomBean> = arrayListOf()
    /**
     * Backing lists handed to the adapters by reference. They are vals and are only cleared and
     * refilled in place, so the adapter keeps seeing the same list object and picks up new rows
     * after notifyDataSetChanged.
     */
    val listDataPosition:  ArrayList<FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean> = arrayListOf()
    val listDataBehavior : ArrayList<FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean> = arrayListOf()
    val listDataHoldingFund : ArrayList<FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean> = arrayListOf()

    /**
     * Turns off nested scrolling so the list scrolls with its enclosing container. It uses a
     * vertical LinearLayoutManager on the application instance and attaches an adapter over
     * listDataBehavior.
     */
    fun initRvBehavior(rvBehavior: RecyclerView) {
        rvBehavior.isNestedScrollingEnabled = false
        rvBehavior.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterBehavior = AdapterFundDiagnosisDetailBehaviorOut(listDataBehavior)
        emptyViewBehavior = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterBehavior.emptyView = emptyViewBehavior
        // Keeps any header and footer shown together with the empty view while listDataBehavior is
        // empty.
        adapterBehavior.setHeaderFooterEmpty(true, true)
        rvBehavior.adapter = adapterBehavior
    }

    /**
     * Same setup as initRvBehavior, for holding-fund rows backed by listDataHoldingFund.
     */
    fun initRvHoldingFund(rvHoldingFund: RecyclerView) {
        rvHoldingFund.isNestedScrollingEnabled = false
        rvHoldingFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterHoldingFund = AdapterFundDiagnosisDetailHoldingFundOut(listDataHoldingFund)
        emptyViewHoldingFund = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterHoldingFund.emptyView = emptyViewHoldingFund
        adapterHoldingFund.setHeaderFooterEmpty(true, true)
        rvHoldingFund.adapter = adapterHoldingFund
    }

    /**
     * Same setup as initRvBehavior, for position rows backed by listDataPosition.
     */
    fun initRvPosition(rvPosition: RecyclerView) {
        rvPosition.isNestedScrollingEnabled = false
        rvPosition.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterPosition = AdapterFundDiagnosisDetailPositionOut(listDataPosition)
        emptyViewPosition = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterPosition.emptyView = emptyViewPosition
        adapterPosition.setHeaderFooterEmpty(true, true)
        rvPosition.adapter = adapterPosition
    }


    /**
     * Subscribes a subscriber object, built from showDialog, this presenter and mContext, to the
     * model's diagnosis request. That subscriber decides what to do with the response and with
     * errors.
     */
    override fun requestFundDiagnosisDetail(showDialog:Boolean) {
        val observable: Observable<FundDiagnosisDetailModel.FundDiagnosisDetailReturn> =
                mModel.requestFundDiagnosisDetail()
        val subscriber = FundDiagnosisDetailPresenterRequestFundDiagnosisDetailClosure(
            showDialog,
            this,
            mContext
        )
        observable.subscribe(subscriber)
    }

    /**
     * Renders behavior rows. The type set in updateRvBehavior picks one of three layouts, and each
     * layout carries a risk title header and a bottom divider.
     */
    class AdapterFundDiagnosisDetailBehaviorOut(data: MutableList<FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean>)
        : BaseMultiItemQuickAdapter<FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean, BaseViewHolder>(data) {

        /**
         * Maps each behavior type constant to its item layout. A row whose type is none of these,
         * such as the -1 that updateRvBehavior assigns, matches no registered layout.
         */
        init {
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT, R.layout.item_fund_diagnosis_detail_behavior_fund_count)
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION, R.layout.item_fund_diagnosis_detail_behavior_holding_concentration)
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE, R.layout.item_fund_diagnosis_detail_behavior_passive)
        }

        /**
         * The header is bound before the type switch and the divider after it, so every layout
         * registered above must contain both ddrtTitle and vLine.
         */
        override fun convert(helper: BaseViewHolder, item: FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean) {
            val ddrtTitle = helper.getView<DiagnosisDetailRiskTitleLayout>(R.id.ddrtTitle)
            val riskTitleData = RiskTitleData()
            riskTitleData.title = item.title
            riskTitleData.isAbnormal = item.isAbnormal
            riskTitleData.tips = item.tips
            ddrtTitle.data = riskTitleData
            // A new listener object is attached on every bind, replacing the one left on a
            // recycled holder.
            ddrtTitle.clickListener = FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailBehaviorOutConvertClosure()

            when (helper.itemViewType) {
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT -> {
                    helper.setText(R.id.tvResultFundCount, item.msg)
                            .setText(R.id.tvFundCount, item.count+"只")
                    val tvFundCount = helper.getView<TextView>(R.id.tvFundCount)
                    // Same range as updateRvBehavior: a parsed count from 4 to 29 inclusive is
                    // black and any other number is red. For example, "12" is black while "3" and
                    // "30" are red. A count that does not parse as an Int leaves the colour as it
                    // was.
                    val fundCount = item.count?.toIntOrNull()
                    if(fundCount != null){
                        if(fundCount in 4..29){
                            tvFundCount.setTextColor(ColorUtils2.getColor(R.color.black))
                        }else{
                            tvFundCount.setTextColor(ColorUtils2.getColor(R.color.tl_color_red))
                        }
                    }
                }
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION -> {
                    val muchMsg = item.muchMsg
                    val lowMsg = item.lowMsg
                    val muchFund = item.muchFund
                    val lowFund = item.lowFund
                    // Each half (high and low) shows only when its message is non-blank and its
                    // fund list has entries. In this adapter library setGone(id, true) makes the
                    // view visible and false makes it GONE.
                    if(muchMsg.isNotBlank() && !muchFund.isNullOrEmpty()){
                        helper.setGone(R.id.llHight,true)
                                .setText(R.id.tvHoldingConcentrationHightTitle,muchMsg)
                        //hight adapter
                        val rvHight =  helper.getView<RecyclerView>(R.id.rvHoldingConcentrationHight)
                        // A fresh LayoutManager and fund-list adapter are built on every bind.
                        // This replaces whatever a recycled holder carried, so the nested list
                        // always matches the current item.
                        rvHight.isNestedScrollingEnabled = false
                        rvHight.layoutManager = LinearLayoutManager(MainApplication.getInstance())
                        val adapterHoldingFund = AdapterFundDiagnosisDetailFundList(item.muchFund)
                        val emptyViewHoldingFund = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_empty_view_common_height_100, null)
                        adapterHoldingFund.emptyView = emptyViewHoldingFund
                        adapterHoldingFund.setHeaderFooterEmpty(true, true)
                        rvHight.adapter = adapterHoldingFund
                    }else{
                        helper.setGone(R.id.llHight,false)
                    }
                    // Checked independently of the high half, so high, low, both or neither may
                    // appear.
                    if(lowMsg.isNotBlank() && !lowFund.isNullOrEmpty()){
                        helper.setGone(R.id.llLow,true)
                                .setText(R.id.tvHoldingConcentrationLowTitle,lowMsg)
                        //low adapter
                        val rvLow =  helper.getView<RecyclerView>(R.id.rvHoldingConcentrationLow)
                        rvLow.isNestedScrollingEnabled = false
                        rvLow.layoutManager = LinearLayoutManager(MainApplication.getInstance())
                        val adapterHoldingFund = AdapterFundDiagnosisDetailFundList(item.lowFund)
                        val emptyViewHoldingFund = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_empty_view_common_height_100, null)
                        adapterHoldingFund.emptyView = emptyViewHoldingFund
                        adapterHoldingFund.setHeaderFooterEmpty(true, true)
                        rvLow.adapter = adapterHoldingFund
                    }else{
                        helper.setGone(R.id.llLow,false)
                    }
                }
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE -> {
                    helper.setText(R.id.tvResultPassive, item.msg)
                    val dcvPassive = helper.getView<DoughnutChartView>(R.id.dcvPassive)
                    val segmentPassive = ArrayList<DoughnutSegment>()
                    // The label is the percent string formatted by normal() and toPercent(). The
                    // arc fraction is the raw percent divided by 100, so "35" gives 0.35 of the
                    // ring.
                    val passivePercent = item.percent?.normal()?.toPercent()
                    val passiveDegrees = ((item.percent?.toFloatOrNull() ?: 1f) / 100f)
                    // Only one red segment is added, so the ring shows the passive share alone.
                    segmentPassive.add(DoughnutSegment(
                        "被动型基金",
                        passivePercent,
                        passiveDegrees,
                        ColorUtils2.parseColor("#B31E23")
                    ))
                    dcvPassive.setSegments(segmentPassive)
                }
                else -> {
                }
            }

            // Hides the divider on the last row by comparing adapterPosition with the last index
            // of data; every other row shows it again, which undoes the hidden state a recycled
            // holder may carry.
            if(helper.adapterPosition == data.size-1){
                helper.setVisible(R.id.vLine,false)
            }else{
                helper.setVisible(R.id.vLine,true)
            }
        }

    }

    /**
     * Renders each holding-fund row from a single layout: a title header, a message and a nested
     * list of funds.
     */
    class AdapterFundDiagnosisDetailHoldingFundOut(data: MutableList<FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean>)
        : BaseQuickAdapter<FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean, BaseViewHolder>(R.layout.item_fund_diagnosis_detail_holding_fund_out, data) {
        override fun convert(helper: BaseViewHolder, item: FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean) {
            val ddrtTitle = helper.getView<DiagnosisDetailRiskTitleLayout>(R.id.ddrtTitle)
            val riskTitleData = RiskTitleData()
            riskTitleData.title = item.title
            riskTitleData.isAbnormal = item.isAbnormal
            riskTitleData.tips = item.tips
            ddrtTitle.data = riskTitleData
            ddrtTitle.clickListener = FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailHoldingFundOutConvertClosure()

            helper.setText(R.id.tvResult, item.msg)

            val rvHoldingFund = helper.getView<RecyclerView>(R.id.rvHoldingFund)
            rvHoldingFund.isNestedScrollingEnabled = false
            rvHoldingFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
            // The nested adapter is rebuilt per bind over item.fundList. When that list is empty,
            // its empty view shows instead of rows.
            val adapterHoldingFund = AdapterFundDiagnosisDetailFundList(item.fundList)
            val emptyViewHoldingFund = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_view_common_height_100, null)
            adapterHoldingFund.emptyView = emptyViewHoldingFund
            adapterHoldingFund.setHeaderFooterEmpty(true, true)
            rvHoldingFund.adapter = adapterHoldingFund
            // Same last-row divider rule as the behavior adapter.
            if(helper.adapterPosition == data.size-1){
                helper.setVisible(R.id.vLine,false)
            }else{
                helper.setVisible(R.id.vLine,true)
            }
        }
    }

    /**
     * Renders position rows in four layouts chosen by the type that updateRvPosition sets.
     */
    class AdapterFundDiagnosisDetailPositionOut(data: MutableList<FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean>)
        : BaseMultiItemQuickAdapter<FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean, BaseViewHolder>(data) {

        /**
         * Maps each position type constant to its layout. The -1 type from updateRvPosition has no
         * entry here.
         */
        init {
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE, R.layout.item_fund_diagnosis_detail_position_attack_and_defense)
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT, R.layout.item_fund_diagnosis_detail_position_one_industry_too_hight)
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT, R.layout.item_fund_diagnosis_detail_position_max_retracement)
            addItemType(FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL, R.layout.item_fund_diagnosis_detail_position_normal)
        }

        /**
         * As in the behavior adapter, every registered layout must contain ddrtTitle and vLine.
         */
        override fun convert(helper: BaseViewHolder, item: FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean) {
            val ddrtTitle = helper.getView<DiagnosisDetailRiskTitleLayout>(R.id.ddrtTitle)
            val riskTitleData = RiskTitleData()
            riskTitleData.title = item.title
            riskTitleData.isAbnormal = item.isAbnormal
            riskTitleData.tips = item.tips
            ddrtTitle.data = riskTitleData
            ddrtTitle.clickListener = FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailPositionOutConvertClosure()

            when (helper.itemViewType) {
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE -> {
                    val llAttackAndDefense = helper.getView<RelativeLayout>(R.id.llAttackAndDefense)
                    val tvAttackAndDefenseGreatThanLimit = helper.getView<TextView>(R.id.tvAttackAndDefenseGreatThanLimit)
                    val tvAttackAndDefenseLessThanLimit = helper.getView<TextView>(R.id.tvAttackAndDefenseLessThanLimit)
                    val aadrvAttackAndDefenseRect =
                        helper.getView<AttackAndDefenseRectView>(R.id.aadrvAttackAndDefenseRect)
                    // equity and fix are percentages held as strings, and a blank or non-numeric
                    // value counts as 0. For example, equity "62.5" gives the text from
                    // normal().toPercent() and the fraction 0.625 for the rectangle view.
                    val attackValueStr = item.equity
                    val attackStockPercent = (attackValueStr?.toFloatOrNull() ?: 0f)
                    val attackStockPercentFloat = (attackStockPercent / 100.0f)
                    val attackStockStr = attackStockPercent.normal().toPercent()
                    val defenseValueStr = item.fix
                    val defenseBondPercent = (defenseValueStr?.toFloatOrNull() ?: 0f)
                    val defenseBondPercentFloat = (defenseBondPercent / 100.0f)
                    val defenseBondStr = defenseBondPercent.normal().toPercent()
                    // limit is compared with the fractions divided by 100, not with the raw
                    // percentages.
                    val limit = AttackAndDefenseRectView.Companion.limitPercentage

                    // The branches are tested in order, so a zero side is handled before either
                    // limit test. For example, equity "0" with fix "0" falls into this first
                    // branch. An outside label appears only for a side at zero or at or below
                    // limit.
                    if (attackStockPercentFloat <= 0.0f) {
                        //equal less than 0
                        //no red
                        var params = llAttackAndDefense.layoutParams as LinearLayout.LayoutParams
                        // With no equity, the upper label shows a fixed 0.00% and
                        // llAttackAndDefense gets a 10dp top margin. The cast requires that view's
                        // parent in the item layout to be a LinearLayout.
                        params.topMargin = DensityUtils.dp2px(10f)
                        llAttackAndDefense.layoutParams = params

                        tvAttackAndDefenseGreatThanLimit.visibility = View.VISIBLE
                        tvAttackAndDefenseGreatThanLimit.text = "0.00%"
                        tvAttackAndDefenseLessThanLimit.visibility = View.GONE
                        tvAttackAndDefenseLessThanLimit.text = ""
                        // Every branch passes the same two data objects; only the outside labels
                        // and margins differ between branches.
                        aadrvAttackAndDefenseRect.initDataAndDrawView(
                            AttackAndDefenseRectData("红", attackStockStr, attackStockPercentFloat, ColorUtils2.getColor(R.color.tl_color_red)),
                            AttackAndDefenseRectData("蓝", defenseBondStr, defenseBondPercentFloat, ColorUtils2.getColor(R.color.color_blue_1481f0))
                        )
                    } else if (defenseBondPercentFloat <= 0.0f) {
                        //equal less than 0
                        //no blue
                        val params = aadrvAttackAndDefenseRect.layoutParams as LinearLayout.LayoutParams
                        // Reached only with positive equity and no fix. The lower label shows a
                        // fixed 0.00% and the rectangle's own top margin is set to 0.
                        params.topMargin = DensityUtils.dp2px(0f)
                        aadrvAttackAndDefenseRect.layoutParams = params

                        tvAttackAndDefenseGreatThanLimit.visibility = View.GONE
                        tvAttackAndDefenseGreatThanLimit.text = ""
                        tvAttackAndDefenseLessThanLimit.visibility = View.VISIBLE
                        tvAttackAndDefenseLessThanLimit.text = "0.00%"
                        aadrvAttackAndDefenseRect.initDataAndDrawView(
                            AttackAndDefenseRectData("红", attackStockStr, attackStockPercentFloat, ColorUtils2.getColor(R.color.tl_color_red)),
                            AttackAndDefenseRectData("蓝", defenseBondStr, defenseBondPercentFloat, ColorUtils2.getColor(R.color.color_blue_1481f0))
                        )
                    } else if (attackStockPercentFloat <= limit) {
                        //red share not above limit
                        val params = llAttackAndDefense.layoutParams as LinearLayout.LayoutParams
                        // Both sides are positive and the equity fraction is at or below limit, so
                        // the equity text moves to the upper label. For example, equity "5" with
                        // fix "95" lands here when 0.05 <= limit.
                        params.topMargin = DensityUtils.dp2px(10f)
                        llAttackAndDefense.layoutParams = params

                        tvAttackAndDefenseGreatThanLimit.visibility = View.VISIBLE
                        tvAttackAndDefenseGreatThanLimit.text = attackStockStr
                        tvAttackAndDefenseLessThanLimit.visibility = View.GONE
                        tvAttackAndDefenseLessThanLimit.text = ""
                        aadrvAttackAndDefenseRect.initDataAndDrawView(
                            AttackAndDefenseRectData("红", attackStockStr, attackStockPercentFloat, ColorUtils2.getColor(R.color.tl_color_red)),
                            AttackAndDefenseRectData("蓝", defenseBondStr, defenseBondPercentFloat, ColorUtils2.getColor(R.color.color_blue_1481f0))
                        )
                    } else if (defenseBondPercentFloat <= limit) {
                        //blue share not above limit
                        val params = aadrvAttackAndDefenseRect.layoutParams as LinearLayout.LayoutParams
                        // Equity is above limit but the fix fraction is at or below it, so the fix
                        // text moves to the lower label.
                        params.topMargin = DensityUtils.dp2px(0f)
                        aadrvAttackAndDefenseRect.layoutParams = params

                        tvAttackAndDefenseGreatThanLimit.visibility = View.GONE
                        tvAttackAndDefenseGreatThanLimit.text = ""
                        tvAttackAndDefenseLessThanLimit.visibility = View.VISIBLE
                        tvAttackAndDefenseLessThanLimit.text = defenseBondStr
                        aadrvAttackAndDefenseRect.initDataAndDrawView(
                            AttackAndDefenseRectData("红", attackStockStr, attackStockPercentFloat, ColorUtils2.getColor(R.color.tl_color_red)),
                            AttackAndDefenseRectData("蓝", defenseBondStr, defenseBondPercentFloat, ColorUtils2.getColor(R.color.color_blue_1481f0))
                        )
                    } else {
                        //both shares above limit
                        val params = aadrvAttackAndDefenseRect.layoutParams as LinearLayout.LayoutParams
                        // Both fractions are above limit, so neither outside label shows and the
                        // rectangle gets a 14dp top margin.
                        params.topMargin = DensityUtils.dp2px(14f)
                        aadrvAttackAndDefenseRect.layoutParams = params

                        tvAttackAndDefenseGreatThanLimit.visibility = View.GONE
                        tvAttackAndDefenseGreatThanLimit.text = ""
                        tvAttackAndDefenseLessThanLimit.visibility = View.GONE
                        tvAttackAndDefenseLessThanLimit.text = ""
                        aadrvAttackAndDefenseRect.initDataAndDrawView(
                            AttackAndDefenseRectData("红", attackStockStr, attackStockPercentFloat, ColorUtils2.getColor(R.color.tl_color_red)),
                            AttackAndDefenseRectData("蓝", defenseBondStr, defenseBondPercentFloat, ColorUtils2.getColor(R.color.color_blue_1481f0))
                        )
                    }
                    // The message is set after the chart, whichever branch ran.
                    helper.setText(R.id.tvResultAttackAndDefense,item.msg)
                }
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT -> {
                    val flowLayoutIndustry = helper.getView<TagFlowLayout>(R.id.flowLayoutIndustry)
                    helper.setText(R.id.tvResultOneIndustryTooHight,item.msg)
                    val tags = ArrayList<PublicAssetsNewModel.TagCustom>()
                    // Builds one tag per industry name with a fixed colour string. Each name is
                    // trimmed and empty results are dropped, so [" Bank ", " "] yields a single
                    // tag "Bank".
                    item.industry?.let{ s ->
                        s.forEach {
                            val tag = PublicAssetsNewModel.TagCustom()
                            tag.color = "#4C7EE9"
                            tag.name = it.trim()
                            if(tag.name.isNotEmpty())
                            tags.add(tag)
                        }
                    }
                    // With no usable tag the flow layout is hidden. Otherwise a new tag adapter
                    // and a click listener over the same tags list are set on each bind.
                    if(tags.isEmpty()){
                        flowLayoutIndustry.visibility = View.GONE
                    }else{
                        flowLayoutIndustry.visibility = View.VISIBLE
                        flowLayoutIndustry.adapter = FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailPositionOutConvertClosure3(tags, this, flowLayoutIndustry)
                        flowLayoutIndustry.setOnTagClickListener(FundDiagnosisDetailPresenterAdapterFundDiagnosisDetailPositionOutConvertClosure4(tags))
                    }
                }
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT -> {
                    val tvMaxRetracement = helper.getView<TextView>(R.id.tvMaxRetracement)
                    // A null maxBack shows "--". The text colour is derived from the formatted
                    // string by getPriceColor.
                    val maxRetracement = item.maxBack?.normal()?.toPercent()?:"--"
                    tvMaxRetracement.text = maxRetracement
                    tvMaxRetracement.setTextColor(maxRetracement.getPriceColor())
                    helper.setText(R.id.tvResultMaxRetracement,item.msg)
                }
                // Plain rows show only the message under the shared header.
                FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL -> {
                    helper.setText(R.id.tvResult,item.msg)
                }
                else -> {
                }
            }
            if(helper.adapterPosition == data.size-1){
                helper.setVisible(R.id.vLine,false)
            }else{
                helper.setVisible(R.id.vLine,true)
            }
        }
    }


    /**
     * Nested list of fund names and shares. The proportion arrives already formatted by the
     * update* methods, so it is only appended to a fixed prefix here.
     */
    class AdapterFundDiagnosisDetailFundList(data:MutableList<FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean>):BaseQuickAdapter<FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean,BaseViewHolder>(R.layout.item_fund_diagnosis_detail_fund_list,data){
        override fun convert(helper: BaseViewHolder, item: FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean) {
            helper.setText(R.id.atvName,item.fundName)
                .setText(R.id.atvProportion,"占比："+item.proportion)
        }
    }

     /**
      * Rebuilds listDataBehavior from the server list. The list is cleared and the adapter
      * notified before the null check, so a null or empty input leaves an empty list showing the
      * empty view rather than stale rows.
      */
     fun updateRvBehavior(behaviorFundBeanList: List<FundDiagnosisDetailModel.DiagnosisOperate>?) {
        this@FundDiagnosisDetailPresenter.listDataBehavior.clear()
        adapterBehavior.notifyDataSetChanged()
        if(behaviorFundBeanList.isNullOrEmpty()){
            return
        }
        // The early return above guarantees the list is non-null here.
        for (index in behaviorFundBeanList!!.indices) {
            val singleBehaviorFund = behaviorFundBeanList[index]
            val behaviorCustomBean: FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean = FundDiagnosisDetailModel.FundDiagnosisDetailBehaviorCustomBean()
            // A missing title or message becomes "--" and the other missing strings become "".
            // None of these bean fields is left null for the adapter.
            behaviorCustomBean.title = singleBehaviorFund.tittle?:"--"
            // Every row starts abnormal; only the fund-count case below can clear the flag.
            behaviorCustomBean.isAbnormal = true
            behaviorCustomBean.msg = singleBehaviorFund.msg?:"--"
            behaviorCustomBean.tips = singleBehaviorFund.tips?:""
            behaviorCustomBean.count = singleBehaviorFund.count?:""
            behaviorCustomBean.muchMsg = singleBehaviorFund.much_msg?:""
            // Much and low fund entries are converted the same way: a missing name becomes "--"
            // and the percent is formatted with normal().toPercent(), or "--" when absent. A null
            // source list gives an empty list.
            val muchFundCustom = arrayListOf<FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean>()
            singleBehaviorFund.much_fund?.let{ singleMuch->
                singleMuch.forEach {
                    val muchCustom = FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean()
                    muchCustom.fundName = it.fund_name?:"--"
                    muchCustom.proportion = it.percent?.normal()?.toPercent()?:"--"
                    muchFundCustom.add(muchCustom)
                }
            }
            behaviorCustomBean.muchFund = muchFundCustom
            behaviorCustomBean.lowMsg = singleBehaviorFund.low_msg?:""
            val lowFundCustom = arrayListOf<FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean>()
            singleBehaviorFund.low_fund?.let{ singleLow->
                singleLow.forEach {
                    val lowCustom = FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean()
                    lowCustom.fundName = it.fund_name?:"--"
                    lowCustom.proportion = it.percent?.normal()?.toPercent()?:"--"
                    lowFundCustom.add(lowCustom)
                }
            }
            behaviorCustomBean.lowFund = lowFundCustom
            behaviorCustomBean.percent = singleBehaviorFund.percent?:""

            // item type follows the first filled field: count, then concentration messages, then percent
            when {
                // when stops at the first match, so a row with both count and much_msg becomes a
                // fund-count row. A count from 4 to 29 clears isAbnormal, while "3", "30" or a
                // non-integer keeps it true. This matches the colour rule in the adapter.
                !singleBehaviorFund.count.isNullOrBlank() -> {
                    behaviorCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT
                    behaviorCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_FUND_COUNT_STR
                    val countInt = singleBehaviorFund.count?.toIntOrNull()
                    if(countInt != null){
                        if(countInt in 4..29){
                            behaviorCustomBean.isAbnormal = false
                        }
                    }
                }
                // Either message alone selects the concentration layout. The adapter still shows
                // each half only if its fund list is also non-empty.
                !singleBehaviorFund.much_msg.isNullOrBlank() ||
                        !singleBehaviorFund.low_msg.isNullOrBlank() -> {
                    behaviorCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION
                    behaviorCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_HOLDING_CONCENTRATION_STR
                }
                // Reached only when count and both messages are blank.
                !singleBehaviorFund.percent.isNullOrBlank() -> {
                    behaviorCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE
                    behaviorCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_BEHAVIOR_TYPE_PASSIVE_STR
                }
                else -> {
                    // -1 matches none of the three layouts registered in the behavior adapter.
                    behaviorCustomBean.type = -1
                    behaviorCustomBean.typeStr = ""
                }
            }

            this@FundDiagnosisDetailPresenter.listDataBehavior.add(behaviorCustomBean)
        }
        // A single notify after the loop redraws all rebuilt rows.
        adapterBehavior.notifyDataSetChanged()
    }


    /**
     * Rebuilds listDataHoldingFund with the same clear, notify, then early-return pattern as
     * updateRvBehavior. Every row is marked abnormal and no item type is set, because this adapter
     * uses a single layout.
     */
    fun updateRvHoldingFund(holdingFundBeanList: List<FundDiagnosisDetailModel.DiagnosisFund>?) {
        this@FundDiagnosisDetailPresenter.listDataHoldingFund.clear()
        adapterHoldingFund.notifyDataSetChanged()
        if(holdingFundBeanList.isNullOrEmpty()){
            return
        }
        for (index in holdingFundBeanList!!.indices) {
            val singleHolding = holdingFundBeanList[index]
            val holdingFundCustomBean: FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean = FundDiagnosisDetailModel.FundDiagnosisDetailHoldingFundCustomBean()
            holdingFundCustomBean.title = singleHolding.tittle?:"--"
            holdingFundCustomBean.msg = singleHolding.msg?:"--"
            holdingFundCustomBean.tips = singleHolding.tips?:""
            holdingFundCustomBean.isAbnormal = true
            val fundList = arrayListOf<FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean>()
            // A null fund list leaves fundList empty, which the nested adapter displays as its
            // empty view.
            singleHolding.fund?.forEach {
                val customBean = FundDiagnosisDetailModel.FundDiagnosisDetailCustomBean()
                customBean.fundName = it.fund_name?:"--"
                customBean.proportion = it.percent?.normal()?.toPercent()?:"--"
                fundList.add(customBean)
            }
            holdingFundCustomBean.fundList = fundList
            this@FundDiagnosisDetailPresenter.listDataHoldingFund.add(holdingFundCustomBean)
        }
        // One notify after all rows are added.
        adapterHoldingFund.notifyDataSetChanged()
    }


    /**
     * Rebuilds listDataPosition with the same clear, notify, then early-return pattern. Null
     * strings become "--" for title and message and "" for the rest.
     */
    fun updateRvPosition(positionFundBeanList: List<FundDiagnosisDetailModel.DiagnosisHold>?) {
        this@FundDiagnosisDetailPresenter.listDataPosition.clear()
        adapterPosition.notifyDataSetChanged()
        if(positionFundBeanList.isNullOrEmpty()){
            return
        }
        for (index in positionFundBeanList!!.indices) {
            val singlePosition = positionFundBeanList[index]
            val positionCustomBean: FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean = FundDiagnosisDetailModel.FundDiagnosisDetailPositionCustomBean()
            positionCustomBean.title = singlePosition.tittle?:"--"
            // Every position row is marked abnormal; no case below clears the flag.
            positionCustomBean.isAbnormal = true
            positionCustomBean.msg = singlePosition.msg?:"--"
            positionCustomBean.tips = singlePosition.tips?:""
            positionCustomBean.equity = singlePosition.equity?:""
            positionCustomBean.fix = singlePosition.fix?:""
            // Copies industry into a new ArrayList, or an empty one when it is null, so the bean
            // does not hold the response's collection.
            positionCustomBean.industry = singlePosition.industry?.toCollection(arrayListOf()) ?: arrayListOf()
            // The response's percent field is stored as maxBack, which only the max-retracement
            // layout displays.
            positionCustomBean.maxBack = singlePosition.percent?:""

            // Priority is equity or fix, then industry, then percent, then a bare title. For
            // example, a row with fix "40" and a percent becomes an attack-and-defense row, and
            // its percent is carried in maxBack but not shown.
            when {
                !singlePosition.equity.isNullOrBlank() ||
                        !singlePosition.fix.isNullOrBlank() -> {
                    positionCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE
                    positionCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ATTACK_AND_DEFENSE_STR
                }
                !singlePosition.industry.isNullOrEmpty() -> {
                    positionCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT
                    positionCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_ONE_INDUSTRY_TOO_HIGHT_STR
                }
                !singlePosition.percent.isNullOrBlank() -> {
                    positionCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT
                    positionCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_MAX_RETRACEMENT_STR
                }
                // A row with only a title still gets the plain layout showing its message.
                !singlePosition.tittle.isNullOrBlank() -> {
                    positionCustomBean.type = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL
                    positionCustomBean.typeStr = FundDiagnosisDetailModel.DIAGNOSIS_DETAIL_POSITION_TYPE_NORMAL_STR
                }
                else -> {
                    // -1 matches none of the four position layouts registered in the adapter.
                    positionCustomBean.type = -1
                    positionCustomBean.typeStr = ""
                }
            }


            this@FundDiagnosisDetailPresenter.listDataPosition.add(positionCustomBean)
        }
        // One notify after the loop redraws all rebuilt position rows.
        adapterPosition.notifyDataSetChanged()
    }
}
