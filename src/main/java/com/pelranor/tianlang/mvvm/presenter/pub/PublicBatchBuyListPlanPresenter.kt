/*
 * Shows a batch fund purchase list and decides whether the batch may be submitted, using
 * fund-count and risk checks. Fund beans are copied into listDataFund by updateRvFund and drawn by
 * AdapterFund. checkCondition rejects an empty list or one with more than 10 funds, and blocks any
 * unmatched fund when riskAbility is "1". Otherwise it runs the R5 check before the mismatch
 * check; each check fills its own list and opens its own warning dialog instead of passing. The
 * init methods for the fund list and both dialogs must run before the matching update or show
 * calls, because the adapters are lateinit. Requests go to the model and are answered by observer
 * objects, either one at a time or zipped together.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListPlanContract
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.views.CustomCenterDialog
import com.pelranor.tianlang.views.MaxHeightRecyclerView
import io.reactivex.Observable

class PublicBatchBuyListPlanPresenter : PublicBatchBuyListPlanContract.Presenter() {
    /**
     * 用户风险承受能力
     */
    var riskAbility: String = "1"
    /**
     * Passed as the riskLevel argument of showRiskNoMatchDialog, which prints it in red with "型"
     * appended. It stays empty until something assigns it.
     */
    var riskAbilityStr: String = ""
    var maxRiskLevelStr: String = ""

    /**
     * 标题
     */
    private var tvTitle: TextView? = null

    /**
     * 上方描述
     */
    private var tvTop: TextView? = null

    /**
     * RecyclerView
     */
    private var rvRiskNoMatch: MaxHeightRecyclerView? = null

    /**
     * 下面描述
     */
    private var tvBottom: TextView? = null

    /**
     * 取消按钮
     */
    private var tvCancel: TextView? = null

    /**
     * 确定按钮
     */
    private var tvSure: TextView? = null

    /**
     * 标题
     */
    private var tvTitleHigh: TextView? = null

    /**
     * 上方描述
     */
    private var tvTopHigh: TextView? = null

    /**
     * RecyclerView
     */
    private var rvRiskHigh: MaxHeightRecyclerView? = null

    /**
     * 下面描述
     */
    private var tvBottomHigh: TextView? = null

    /**
     * 取消按钮
     */
    private var tvCancelHigh: TextView? = null

    /**
     * 确定按钮
     */
    private var tvSureHigh: TextView? = null

    /**
     * 是否首次加载
     */
    var isFirst = true

    /**
     * 是否需要刷新
     */
    var needRefresh: Boolean = false

    /**
     * 基金适当性警示Dialog
     */
    private var dialogRiskNoMatch: CustomCenterDialog? = null

    /**
     * Root of the no-match dialog's inflated layout. Every dialog view field without the High
     * suffix is looked up from it.
     */
    var dialogRiskNoMatchView: View? = null
    /**
     * 高风险基金警示Dialog
     */
    private var dialogRiskHigh: CustomCenterDialog? = null

    /**
     * Root of the high-risk dialog's own inflation of the same layout. The fields ending in High
     * are looked up from it.
     */
    var dialogRiskHighView: View? = null

    /**
     * 本次请求的组合名称
     */
    var name = ""

    /**
     * 批量购买列表-基金
     */
    val listDataFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()
    /**
     * Assigned only in initRvFund. Calling updateRvFund before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterFund: AdapterFund

    /**
     * 批量购买--风险不匹配提示
     */
    val listRiskNoMatch: ArrayList<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom> = ArrayList()
    /**
     * Assigned by initRiskNoMatchDialog. Showing the dialog with a non-empty list before that
     * throws, because updataRVRiskNoMatch only skips the adapter when the list is null or empty.
     */
    lateinit var adapterRiskNoMatch: AdapterRiskNoMatch

    /**
     * 批量购买--高风险基金提示
     */
    val listRiskHigh: ArrayList<PublicBatchBuyListPlanModel.RiskHighBeanCustom> = ArrayList()
    /**
     * Assigned by initRiskHighDialog. A non-empty showRiskHighDialog call made before that throws
     * for the same reason.
     */
    lateinit var adapterRiskHigh: AdapterRiskHigh

    /**
     * 检查条件(1至多购买数量；2适当性匹配提示）
     */
    fun checkCondition(): Boolean {
        // The empty check comes first, so the size message below never reports zero funds.
        if (listDataFund.isEmpty()) {
            mView.showFundListCountErrorTip("批量购买列表不可为空")
            return false
        }

        // The limit is inclusive: 10 funds pass, and 11 produce "准备提交的产品数量为11，超过10支".
        if (listDataFund.size > 10) {
            val sb = "准备提交的产品数量为" + listDataFund.size + "，超过10支"
            mView.showFundListCountErrorTip(sb)
            return false
        }

        // When riskAbility is "1", any unmatched fund ends the check with the C1 tip and no
        // warning dialog. For any other value, unmatched funds fall through to the warning in
        // checkConditionRiskNoMatch.
        if ("1" == riskAbility) {
            val listTemp: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()
            for (cacheinfo in listDataFund) {
                if (!cacheinfo.isRiskMatch) {
                    listTemp.add(cacheinfo)
                }
            }
            if (listTemp.isNotEmpty()) {
                // Both arguments are fixed strings; riskAbilityStr is not used here.
                mView.c1cannotBuyTip("C1型", "R1低风险")
                return false
            }
        }

        //风险提示
        return if (checkConditionHighRisk()) {
            // Returns true only when neither check opened a dialog. If the list holds both an R5
            // fund and an unmatched fund, only the high-risk dialog opens on this call.
            checkConditionRiskNoMatch()
        } else false
    }

    /**
     * 检查条件(高风险)
     */
    fun checkConditionHighRisk(): Boolean {
        //风险提示
        val listTempHigh: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

        for (cacheinfo in listDataFund) {
            // Exact string match: a level written any other way is not counted as high-risk.
            if (cacheinfo.riskLevel == "R5高风险") {
                listTempHigh.add(cacheinfo)
            }
        }
        if (listTempHigh.isNotEmpty()) {
            // This local list shadows the listRiskHigh field. The field is refilled from it
            // through showRiskHighDialog and updataRVRiskHigh.
            val listRiskHigh: MutableList<PublicBatchBuyListPlanModel.RiskHighBeanCustom> = ArrayList()

            for (riskNoMatchBeanCustom in listTempHigh) {
                val customBean = PublicBatchBuyListPlanModel.RiskHighBeanCustom()
                customBean.name = riskNoMatchBeanCustom.name
                customBean.riskLevel = riskNoMatchBeanCustom.riskLevel
                listRiskHigh.add(customBean)
            }

            // Returning false stops checkCondition here. The user's decision arrives later through
            // the dialog buttons, not through this return value.
            showRiskHighDialog(listRiskHigh)
            return false
        }
        return true
    }

    /**
     * 检查条件(风险不匹配)
     */
    fun checkConditionRiskNoMatch(): Boolean {
        //风险提示
        val listTemp: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

        for (cacheinfo in listDataFund) {
            // Same isRiskMatch filter as in checkCondition, but here it builds the warning list
            // instead of blocking.
            if (!cacheinfo.isRiskMatch) {
                listTemp.add(cacheinfo)
            }
        }
        //风险提示
        if (listTemp.isNotEmpty()) {
            // Copies only name and riskLevel, the two fields the warning adapter binds.
            val listDataNoMatch: MutableList<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom> = ArrayList()

            for (riskNoMatchBeanCustom in listTemp) {
                val customBean = PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom()
                customBean.name = riskNoMatchBeanCustom.name
                customBean.riskLevel = riskNoMatchBeanCustom.riskLevel
                listDataNoMatch.add(customBean)
            }

            // The user's ability type is passed where the dialog's riskLevel parameter is
            // expected. It is not a fund level.
            showRiskNoMatchDialog(listDataNoMatch, riskAbilityStr)
            return false
        }
        return true
    }

    /**
     * 初始化RecyclerView--高风险
     */
    private fun initRVRiskHigh() {
        val layoutManager = LinearLayoutManager(mContext)
        rvRiskHigh?.overScrollMode = View.OVER_SCROLL_NEVER
        rvRiskHigh?.layoutManager = layoutManager
        adapterRiskHigh = AdapterRiskHigh(listRiskHigh)
        rvRiskHigh?.adapter = adapterRiskHigh
        //item点击事件
        adapterRiskHigh.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {

            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRVRiskNoMatch() {
        val layoutManager = LinearLayoutManager(mContext)
        rvRiskNoMatch?.overScrollMode = View.OVER_SCROLL_NEVER
        rvRiskNoMatch?.layoutManager = layoutManager
        adapterRiskNoMatch = AdapterRiskNoMatch(
            listRiskNoMatch
        )
        rvRiskNoMatch?.adapter = adapterRiskNoMatch
        //item点击事件
        adapterRiskNoMatch.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {

            }
        }
    }

    /**
     * 隐藏提示框--高风险
     */
    fun hideRiskHighDialog() {
        // The null and isShowing checks make this harmless before init or after the dialog has
        // closed.
        if (dialogRiskHigh != null && dialogRiskHigh!!.isShowing) {
            dialogRiskHigh!!.dismiss()
        }
    }

    /**
     * 隐藏提示框
     */
    fun hideRiskNoMatchDialog() {
        if (dialogRiskNoMatch != null && dialogRiskNoMatch!!.isShowing) {
            dialogRiskNoMatch!!.dismiss()
        }
    }

    /**
     * 初始化Dialog--高风险
     */
    fun initRiskHighDialog() {
        //弹窗
        dialogRiskHighView = View.inflate(mContext, R.layout.dialog_batch_buy_risk_tip, null)
        // Both dialogs inflate the same layout, so the ids repeat. These High fields must come
        // from this inflation only. The nullable casts turn a missing view into null, but throw if
        // the id resolves to a view of another type.
        tvTitleHigh = dialogRiskHighView?.findViewById(R.id.titleTv) as TextView?
        tvTopHigh = dialogRiskHighView?.findViewById(R.id.tvTop) as TextView?
        rvRiskHigh = dialogRiskHighView?.findViewById(R.id.rvRiskTip) as MaxHeightRecyclerView?
        tvBottomHigh = dialogRiskHighView?.findViewById(R.id.tvBottom) as TextView?
        tvCancelHigh = dialogRiskHighView?.findViewById(R.id.cleacriskTv) as TextView?
        tvSureHigh = dialogRiskHighView?.findViewById(R.id.knowriskTv) as TextView?
        //弹窗-高风险基金相关
        initRVRiskHigh()
        //取消
        tvCancelHigh?.setOnClickListener { v: View? ->
            hideRiskHighDialog()
            // Cancel also calls mView.finishAll, so declining the warning leaves the flow and not
            // only the dialog.
            mView.finishAll()
        }
        //知道风险
        tvSureHigh?.setOnClickListener { v: View? ->
            hideRiskHighDialog()
            mView?.riskHighDialogSure()
        }
        // Built after the view lookups and the adapter setup. It receives this presenter and the
        // context.
        dialogRiskHigh = RiskHighDialog(this, mContext)
        // Touching outside does not close it, so the user must choose one of the two buttons.
        dialogRiskHigh?.setCanceledOnTouchOutside(false)
    }

    /**
     * 初始化Dialog
     */
    fun initRiskNoMatchDialog() {
        //弹窗
        dialogRiskNoMatchView = View.inflate(mContext, R.layout.dialog_batch_buy_risk_tip, null)
        // Same lookups as the high-risk dialog, taken from this dialog's separate inflation.
        tvTitle = dialogRiskNoMatchView?.findViewById(R.id.titleTv) as TextView?
        tvTop = dialogRiskNoMatchView?.findViewById(R.id.tvTop) as TextView?
        rvRiskNoMatch = dialogRiskNoMatchView?.findViewById(R.id.rvRiskTip) as MaxHeightRecyclerView?
        tvBottom = dialogRiskNoMatchView?.findViewById(R.id.tvBottom) as TextView?
        tvCancel = dialogRiskNoMatchView?.findViewById(R.id.cleacriskTv) as TextView?
        tvSure = dialogRiskNoMatchView?.findViewById(R.id.knowriskTv) as TextView?
        //弹窗-RecyclerView
        initRVRiskNoMatch()
        //取消
        tvCancel?.setOnClickListener { v: View? ->
            hideRiskNoMatchDialog()
            // As with the high-risk dialog, cancelling ends the flow through mView.finishAll.
            mView.finishAll()
        }
        //知道风险
        tvSure?.setOnClickListener { v: View? ->
            hideRiskNoMatchDialog()
            mView.riskNoMatchDialogSure()
        }
        // Created only after its content views and adapter are ready.
        dialogRiskNoMatch = RiskNoMatchDialog(this, mContext)
        dialogRiskNoMatch?.setCanceledOnTouchOutside(false)
    }

    /**
     * 初始化主界面RV
     */
    fun initRvFund(rvFund: RecyclerView) {
        // Turning off nested scrolling lets an enclosing scroll container drive the scrolling of
        // this list.
        rvFund.isNestedScrollingEnabled = false
        // Uses the application instance as the layout manager's context, not mContext.
        rvFund.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterFund = AdapterFund(listDataFund)
        rvFund.adapter = adapterFund
        //删除点击事件
        adapterFund.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                // Taps rejected by ClickUtils.isValidClick are ignored.
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.ivDelete) {
                //一支不允许删除
                if (listDataFund.size == 1) {
                    mView.showFundListCountErrorTip("批量购买列表不可为空")
                    return@setOnItemChildClickListener
                }
                //最后一个
                if (position == listDataFund.lastIndex) {
                    listDataFund.removeAt(position)
                    adapterFund.notifyDataSetChanged()
                } else {
                    adapterFund.notifyItemRemoved(position)
                    listDataFund.removeAt(position)
                }
            }
        }
    }

    /**
     * 批量购买列表-基金Adapter
     */
    class AdapterFund(data: List<PublicBatchBuyListPlanModel.FundBeanCustom>) :
        BaseQuickAdapter<PublicBatchBuyListPlanModel.FundBeanCustom, BaseViewHolder>(
            R.layout.item_batch_buy_plan,
            data
        ) {
        /**
         * Binds one fund row. The nested class reads mContext from BaseQuickAdapter, not from the
         * presenter.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: PublicBatchBuyListPlanModel.FundBeanCustom
        ) {
            helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvFeeSg, "申购费率：" + item.feeSg)
                .setText(R.id.tvMinAmount, "起购金额：" + item.amountStr + "元")
            // Builds the risk sentence with the fund's level and the match result, both passed
            // through setForegroundColor with the red color.
            SpanUtils.with(helper.getView(R.id.tvRiskDesc))
                .append("该基金风险等级为").append(item.riskLevel)
                .setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("，与您的风险承受能力")
                .append(if (item.isRiskMatch) "匹配" else "不匹配")
                .setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                .append("。")
                .create()
            // Registers ivDelete so that taps reach the child-click listener set in initRvFund.
            helper.addOnClickListener(R.id.ivDelete)
            // On the last row the divider is set gone. The risk adapters only make it invisible,
            // so their rows keep the divider's space.
            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /**
     * 批量购买列表-风险不匹配提示Adapter
     */
    class AdapterRiskNoMatch(data: List<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom>) :
        BaseQuickAdapter<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom, BaseViewHolder>(
            R.layout.item_batch_buy_risk_tip,
            data
        ) {
        /**
         * The risk adapters bind the same two ids because both dialogs use
         * item_batch_buy_risk_tip.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom
        ) {
            // Shows only the name and level copied in the check methods.
            helper.setText(R.id.riskTv, item.name)
                .setText(R.id.riskLevelTv, item.riskLevel)
            // Hides the divider on the last row by position against the adapter's data.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /**
     * 批量购买列表-高风险提示Adapter
     */
    class AdapterRiskHigh(data: List<PublicBatchBuyListPlanModel.RiskHighBeanCustom>) :
        BaseQuickAdapter<PublicBatchBuyListPlanModel.RiskHighBeanCustom, BaseViewHolder>(
            R.layout.item_batch_buy_risk_tip,
            data
        ) {
        /**
         * Same binding as AdapterRiskNoMatch, for the R5 list.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: PublicBatchBuyListPlanModel.RiskHighBeanCustom
        ) {
            helper.setText(R.id.riskTv, item.name)
                .setText(R.id.riskLevelTv, item.riskLevel)
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /**
     * 请求批量购买详情
     */
    override fun requestBatchDetailByName(k50Name: String, showDialog: Boolean) {
        // Subscribes with no scheduler here, so threading depends on the Observable the model
        // returns. RequestBatchDetailObserver receives showDialog and this presenter.
        val responseTemp: Observable<PublicBatchBuyListPlanModel.BatchDetailReturn> =
            (mModel as PublicBatchBuyListPlanContract.Model).requestBatchDetailByName(k50Name)
        responseTemp.subscribe(
            RequestBatchDetailObserver(
                showDialog,
                this,
                mContext
            )
        )
    }

    /**
     * 用户风险承受能力
     */
    override fun requestBatchUserRisks(showDialog: Boolean) {
        // Same pattern as the detail request. The result goes to RequestBatchUserRisksObserver.
        val responseTemp1: Observable<PublicBatchBuyListPlanModel.UserRisksReturn> =
            (mModel as PublicBatchBuyListPlanContract.Model).requestBatchUserRisks()
        responseTemp1.subscribe(
            RequestBatchUserRisksObserver(
                showDialog,
                this,
                mContext
            )
        )
    }

    /**
     * 同时请求用户风险承受能力和批量购买详情
     */
    fun requesInvestmentFundBuyBeanForZip(k50Name: String, showDialog: Boolean) {
        val response1: Observable<PublicBatchBuyListPlanModel.UserRisksReturn> =
            (mModel as PublicBatchBuyListPlanContract.Model).requestBatchUserRisks()
        val response2: Observable<PublicBatchBuyListPlanModel.BatchDetailReturn> =
            (mModel as PublicBatchBuyListPlanContract.Model).requestBatchDetailByName(k50Name)

        // zip emits only after both requests have emitted, pairing their first items into one
        // BeanForZip. An error from either request ends the zipped stream with that error.
        Observable.zip(
            response1, response2
        ) { bean2: PublicBatchBuyListPlanModel.UserRisksReturn?, bean3: PublicBatchBuyListPlanModel.BatchDetailReturn? ->
            BeanForZip(bean2, bean3)
        }.subscribe(BeanForZipObserver(showDialog, this, mContext))
    }

    /**
     *  批量购买列表-更新数据
     */
    fun updateRvFund(fundBeanList: List<PublicBatchBuyListPlanModel.FundBeanCustom>) {
        // Clears and notifies first, so an empty input still leaves an emptied list on screen
        // before the early return.
        listDataFund.clear()
        adapterFund.notifyDataSetChanged()
        if (fundBeanList.isEmpty()) {
            return
        }
        for (cacheinfo in fundBeanList) {
            // Each source bean is copied field by field into a new FundBeanCustom. Later removals
            // from listDataFund therefore do not change the caller's list.
            val customBean = PublicBatchBuyListPlanModel.FundBeanCustom()
            customBean.name = cacheinfo.name
            customBean.code = cacheinfo.code
            customBean.type = cacheinfo.type
            customBean.feeSg = cacheinfo.feeSg
            customBean.amountStr = cacheinfo.amountStr
            customBean.riskLevel = cacheinfo.riskLevel
            customBean.isRiskMatch = cacheinfo.isRiskMatch
            customBean.isSubmitSuc = cacheinfo.isSubmitSuc
            customBean.confirmDate = cacheinfo.confirmDate
            customBean.queryDate = cacheinfo.queryDate
            customBean.amount = cacheinfo.amount
            customBean.amountDouble = cacheinfo.amountDouble
            customBean.amountMinDouble = cacheinfo.amountMinDouble
            customBean.amountMaxDouble = cacheinfo.amountMaxDouble
            listDataFund.add(customBean)
        }
        // A single refresh after all the adds, rather than one per item.
        adapterFund.notifyDataSetChanged()
    }

    /**
     *  风险不匹配提示-更新数据
     */
    fun updataRVRiskNoMatch(list: List<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom>?) {
        // Null or empty input returns before clearing, so the previous rows stay. Inside this
        // class, only non-empty lists are passed in.
        if (list.isNullOrEmpty()) {
            return
        }
        listRiskNoMatch.clear()
        adapterRiskNoMatch.notifyDataSetChanged()
        listRiskNoMatch.addAll(list)
        adapterRiskNoMatch.notifyDataSetChanged()
    }

    /**
     *  高风险提示-更新数据
     */
    fun updataRVRiskHigh(list: List<PublicBatchBuyListPlanModel.RiskHighBeanCustom>?) {
        // Same early return as updataRVRiskNoMatch: the old R5 rows stay when nothing is passed.
        if (list.isNullOrEmpty()) {
            return
        }
        listRiskHigh.clear()
        adapterRiskHigh.notifyDataSetChanged()
        listRiskHigh.addAll(list)
        adapterRiskHigh.notifyDataSetChanged()
    }

    /**
     * 高风险产品警示
     */
    fun showRiskHighDialog(list: List<PublicBatchBuyListPlanModel.RiskHighBeanCustom>) {
        // The list is refreshed before the texts and before show, so the dialog opens with current
        // rows.
        updataRVRiskHigh(list)
        // The title, description and closing tip are fixed; only the list varies.
        val title = "高风险产品警示"
        val description = "您是普通投资者，申请购买的下列基金产品风险等级为\"R5高风险\"，是风险最高等级的产品。"
        val tipStr = "基金产品的风险评级越高，可能导致的本金亏损越大，请您在购买该产品前务必认真了解该产品相关信息，慎重考虑、谨慎决策。"
        tvTitleHigh?.text = title
        tvTopHigh?.text = description
        tvBottomHigh?.text = tipStr
        // Shows only if initRiskHighDialog has created the dialog and it is not already showing. A
        // repeat call updates the rows and texts in place.
        if (dialogRiskHigh != null) {
            if (!dialogRiskHigh!!.isShowing) {
                dialogRiskHigh!!.show()
            }
        }
    }

    /**
     * 基金适当性匹配提醒（风险不匹配）
     */
    fun showRiskNoMatchDialog(
        list: List<PublicBatchBuyListPlanModel.RiskNoMatchBeanCustom>,
        riskLevel: String
    ) {
        // Fills the rows before the texts are set.
        updataRVRiskNoMatch(list)
        val title = "风险不匹配警示函"
        val description = "经核实, 您申请购买的产品风险等级为："
        tvTitle?.text = title
        tvTop?.text = description
        // The bottom text is built only once initRiskNoMatchDialog has found the view. Before
        // that, only the list update happens.
        if (tvBottom != null) {
            SpanUtils.with(tvBottom!!)
                .append("您当前风险承受能力类型为“")
                .append(riskLevel + "型")
                .setForegroundColor(ColorUtils2.getColor(R.color.tl_color_red))
                .append("”，不属于最低风险承受能力的普通投资者，不存在违反准入性要求的情况。根据适当性匹配原则，以上产品风险高于您风险承受能力，我司特此向您书面警示：购买以上产品可能导致您承担超出自身承受能力的损失以及不利后果。请您认真考虑相应风险，审慎决定购买。")
                .create()
        }

        // Same guard as the high-risk dialog: no dialog before init, and no second show while it
        // is already open.
        if (dialogRiskNoMatch != null) {
            if (!dialogRiskNoMatch!!.isShowing) {
                dialogRiskNoMatch!!.show()
            }
        }
    }
}
