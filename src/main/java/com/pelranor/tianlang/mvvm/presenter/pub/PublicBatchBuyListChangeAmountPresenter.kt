/*
 * Runs the edit-amounts step of a public fund batch purchase. listFund is the one list the adapter
 * shows: updateRvFund fills it with copies of the caller's funds, and each row's EditText writes
 * its amount back into its item. Amount changes go through onAmountChanged, which marks the item
 * valid or not. handleAmountSum and CheckConditions then report the total and whether the next
 * step is allowed to mView. initRvFund must run first, because adapterFund, layoutManager and
 * headerView are lateinit and later methods read them; keepLoginBtnNotOver reads currentPosition,
 * which the focus listener sets.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.app.Activity
import android.graphics.Rect
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicBatchBuyListChangeAmountContract
import com.pelranor.tianlang.mvvm.model.pub.FundBuyModel
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.AmountInputFilter2
import com.dalvalio.ui.extension.normal
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 *  公募基金 - 批量买入列表 - 修改金额 - Presenter
 *
 */
class PublicBatchBuyListChangeAmountPresenter : PublicBatchBuyListChangeAmountContract.Presenter() {

    /**
    公募基金 - 批量买入列表 - 修改金额 - Rv适配器
     */
    lateinit var adapterFund: AdapterFundListChangeAmount

    /**
    表头 headerView
     */
    lateinit var headerView: View

    /**
    表尾 footerView
     */
    lateinit var footerView: View

    /**
    基金 code - name
     */
    var listFund: ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom> = ArrayList()

    /**
    产品 Rv
     */
    lateinit var rvFund: RecyclerView

    /**
    线性布局管理器
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
    控件 - 支付方式
     */
    var selectCard: FundBuyModel.Bank? = null

    /**
     * 当前获取焦点的金额输入框所在位置
     * ( 用于键盘弹起时计算滚动距离 )
     */
    private var currentPosition = 0

    /**
    控件 - 产品数量
     */
    var tvCount: TextView? = null

    /**
    控件 - 申购总额
     */
    var tvSumAmount: TextView? = null

    /**
    公募基金 - 批量买入列表 - 修改金额 - Rv适配器
     */
    inner class AdapterFundListChangeAmount(data: MutableList<PublicBatchBuyListPlanModel.FundBeanCustom>) : BaseQuickAdapter<PublicBatchBuyListPlanModel.FundBeanCustom, BaseViewHolder>(R.layout.item_batch_buy_change_amount, data ) {

        /**
         * Binds one fund row and recomputes validity from the stored amounts. This lets a row show
         * its error icon even after updateRvFund replaced the list, since that copy does not carry
         * amountIsRight.
         */
        override fun convert(helper: BaseViewHolder, item: PublicBatchBuyListPlanModel.FundBeanCustom) {

            // Each bind adds another text watcher and focus listener to the EditText, so holders
            // are kept out of reuse instead of collecting listeners from earlier rows.
            helper.setIsRecyclable(false)
            helper.setText(R.id.tvName,item.name)
                    .setText(R.id.tvCode,item.code)
                    .setText(R.id.tvFeeSg,"申购费率：" + item.feeSg)
                    .setText(R.id.tvMinAmount,"起购金额：" + item.amountStr + "元")
                    .setText(R.id.tvCode,item.code)

            // 判断金额是否正确
            if (item.amountDouble > item.amountMaxDouble) {
                // An amount above the limit marks the row invalid, e.g. 60000 with a max of 50000.
                item.amountIsRight = false
            } else if (item.amountDouble < item.amountMinDouble) {
                item.amountIsRight = false
            } else {
                // Both bounds are inclusive, matching isValidAmount: an amount equal to the min or
                // the max counts as right.
                item.amountIsRight = true
            }

            helper.setVisible(R.id.ivAmountError, !(item.amountIsRight))

            // 确认日期与可查询盈亏日期描述
            SpanUtils.with(helper.getView(R.id.tvConfirmDateDesc))
                    .append("预计 ")
                    .append(item.confirmDate).setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                    .append("确认份额  ")
                    .append(item.queryDate).setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                    .append("可查询盈亏")
                    .create()

            // 输入框 添加金额格式限定 Filter
            val edit = helper.getView<EditText>(R.id.etAmount)
            // Replaces any earlier filters on this EditText with the single amount filter.
            edit.filters = arrayOf<InputFilter>(AmountInputFilter2())

            // 输入框 添加监听
            val p = helper.adapterPosition - 1
            // The adapter has one header view, so adapter positions are one ahead of listFund
            // indexes; the first fund, at adapter position 1, is index 0.
            addTextChangedListener(edit, p, helper)

            // The watcher is attached before this call, so this programmatic text also reaches it.
            edit.setText(item.amountDouble.normal())

            // 隐藏最后一条内容的分割线
            if (helper.adapterPosition == data.size) {
                // With one header, the last fund sits at adapter position data.size; for 3 funds
                // at positions 1 to 3, only the third row hides its divider.
                helper.setGone(R.id.vGap, false)
            } else {
                helper.setVisible(R.id.vGap, true)
            }
        }

        // 设置金额 EditText 的监听
        private fun addTextChangedListener(etAmount: EditText, position: Int, helper: BaseViewHolder) {
            etAmount.addTextChangedListener(AmountTextWatcher(this, position, helper))
            // Gaining focus records the row index for keyboard scrolling. Losing focus normalizes
            // the typed amount and checks it with a dialog.
            etAmount.onFocusChangeListener = View.OnFocusChangeListener() {
                _, hasFocus ->
                if (hasFocus) {
                    currentPosition = position
                } else {
                    onFocusChange(etAmount, etAmount.text.toString(), position, helper)
                }
            }
        }

        /**
         * Stores the typed text and its parsed value in the item. Text that does not parse, such
         * as an empty string, is kept as amount but counts as 0.0 and is marked not right. It then
         * recomputes the total and the next-step state for the whole list.
         */
        fun onAmountChanged(amount: String, position: Int, helper: BaseViewHolder) {

            val item = listFund[position]
            item.amount = amount
            item.amountDouble = amount.toDoubleOrNull() ?: 0.0

            val amountDouble = amount.toDoubleOrNull()
            // Validity needs a parsed number within the inclusive min and max; "9.99" with a min
            // of 10 gives false and shows the error icon.
            val canBuy = amountDouble != null && isValidAmount(amountDouble, item)
            listFund[position].amountIsRight = canBuy

            LogUtils.log("test", "listFund[position] = " +
                    listFund[position].toString() +
                    ", amountIsRight = " + canBuy)

            helper.setVisible(R.id.ivAmountError, !canBuy)

            //计算申购金额
            handleAmountSum()
            //判断是否可以继续
            CheckConditions()
        }

        /**
         * Runs when the EditText loses focus. It rewrites the item and the field with the
         * normalized amount, then shows at most one dialog, checking in order: zero or less, below
         * the minimum, above the maximum.
         */
        private fun onFocusChange(et: EditText, amount: String, position: Int, helper: BaseViewHolder) {

            val item = listFund[position]
            item.amount = amount
            item.amountDouble = amount.toDoubleOrNull() ?: 0.0
            val isLeftOk = item.amountDouble >= item.amountMinDouble
            val isRightOk = item.amountDouble <= item.amountMaxDouble
            item.amount = item.amountDouble.normal()

            // Setting the text here also fires the text watcher added to this EditText.
            et.setText(item.amountDouble.normal())

            // Checked before the min bound, so an empty or zero field asks for an amount instead
            // of reporting that it is below the minimum.
            if (item.amountDouble <= 0.0) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入买入金额。", "我知道了")
                item.amountIsRight = false
                return
            }

            //提示判断
            if (!isLeftOk) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，小于基金产品的起购金额。", "我知道了")
                item.amountIsRight = false
                return
            }

            if (!isRightOk) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
                item.amountIsRight = false
                return
            }
        }
    }

    /**
     * RV 初始化
     */
    fun initRvFund(rvFund: RecyclerView) {

        // 设置RV
        this.rvFund = rvFund
        rvFund.isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(MainApplication.getInstance())
        layoutManager.stackFromEnd = false
        rvFund.layoutManager = layoutManager
        // The adapter holds listFund itself, so updateRvFund only has to change this list and
        // notify.
        adapterFund = AdapterFundListChangeAmount(listFund)
        rvFund.adapter = adapterFund
        // Tapping a row only hides the soft keyboard; taps are dropped when
        // ClickUtils.isValidClick returns false.
        adapterFund.setOnItemClickListener() {
            _, _, _ ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            KeyboardUtils.hideSoftInput(mView as TLBaseActivity2<*, *>)
        }

        // 设置表头
        initHeaderView()
        initFooterView()
        // Header and footer are inflated before they are added; the footer also supplies tvCount
        // and tvSumAmount.
        adapterFund.addHeaderView(headerView)
        adapterFund.addFooterView(footerView)
        adapterFund.notifyDataSetChanged()
    }

    /**
     * 表尾初始化
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_batch_buy_list_change_amount, null)
        // These keep references to the count and total fields inside the footer.
        tvCount = footerView.findViewById(R.id.tvCount)
        tvSumAmount = footerView.findViewById(R.id.tvSumAmount)
    }

    /**
     * 表头初始化
     */
    private fun initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_batch_buy_list_change_amount, null)
    }

    /**
     * 用传入的基金列表的副本刷新 Rv
     */
    fun updateRvFund(fundBeanList: List<PublicBatchBuyListPlanModel.FundBeanCustom>) {
        // The list is cleared and the adapter notified first, so an empty input leaves an empty
        // list on screen.
        listFund.clear()
        adapterFund.notifyDataSetChanged()
        if (fundBeanList.isEmpty()) return
        else {
            for (fund: PublicBatchBuyListPlanModel.FundBeanCustom in fundBeanList) {
                // Each fund is copied field by field, so edits made here do not change the
                // caller's objects. amountIsRight is not copied; convert recomputes it when the
                // row binds.
                var fundBeanSelect = PublicBatchBuyListPlanModel.FundBeanCustom()
                fundBeanSelect.name = fund.name
                fundBeanSelect.code = fund.code
                fundBeanSelect.type = fund.type
                fundBeanSelect.feeSg = fund.feeSg
                fundBeanSelect.amountStr = fund.amountStr
                fundBeanSelect.riskLevel = fund.riskLevel
                fundBeanSelect.isRiskMatch = fund.isRiskMatch
                fundBeanSelect.isSubmitSuc = fund.isSubmitSuc
                fundBeanSelect.confirmDate = fund.confirmDate
                fundBeanSelect.queryDate = fund.queryDate
                fundBeanSelect.amount = fund.amount
                fundBeanSelect.amountDouble = fund.amountDouble
                fundBeanSelect.amountMinDouble = fund.amountMinDouble
                fundBeanSelect.amountMaxDouble = fund.amountMaxDouble
                this.listFund.add(fundBeanSelect)
            }
        }
        adapterFund.notifyDataSetChanged()
    }

    /**
     * 获取所有选择产品的基金代码
     */
    fun getFundCodes(): String {
        // Joins the codes in list order with commas, e.g. codes A and B give "A,B"; an empty list
        // gives "".
        if (listFund.isEmpty()) return ""
        val list = ArrayList<String>()
        for (f in listFund) {
            list.add(f.code)
        }
        return arr2String(list, ",")
    }

    /**
    数组 to 字符串
     */
    private fun arr2String(list: ArrayList<String>, split: String): String {
        val result = StringBuilder()
        for (code in list) {
            // A separator goes before every code except the first.
            if (result.isNotEmpty()) {
                result.append(split)
            }
            result.append(code)
        }
        return result.toString()
    }

    /**
     * 计算申购总金额，返回给控件
     */
    fun handleAmountSum() {
        // Sums every item's amount, valid or not; 100.0 and 250.5 give 350.5, which is formatted
        // with normal before it goes to the view.
        var sumAmount = 0.0
        for (i in listFund) {
            sumAmount += i.amountDouble
        }
        mView.returnAmountSum(sumAmount.normal())
    }

    /**
     * 判断条件是否合格（只判断，不给提示）
     */
    fun CheckConditions() {
        // Only reads the amountIsRight flags set while binding and editing, and shows no dialog.
        // An empty listFund counts as ready.
        val tempList2 = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
        for (i in listFund) {
            if (!(i.amountIsRight)) {
                tempList2.add(i)
            }
        }

        LogUtils.log("test", tempList2.toString())
        mView.onCanNext(tempList2.isEmpty())
    }

    /**
     * 判断条件是否合格（判断并给提示）
     */
    fun CheckConditionsWithTipOld(): Boolean {

        // Checks the minimum across the whole list before any maximum check, and shows at most one
        // dialog.
        var tempList = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
        for (i in listFund) {
            if (i.amountDouble < i.amountMinDouble) {
                tempList.add(i)
            }
        }
        if (!(tempList.isEmpty())) {
            var list0 = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
            // When any item is under its minimum, a zero amount anywhere in the list picks the
            // enter-amount message over the below-minimum one.
            for (i in listFund) {
                if (i.amountDouble == 0.0) {
                    list0.add(i)
                }
            }
            if (!(list0.isEmpty())) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入买入金额。", "我知道了")
            } else {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，小于基金产品的起购金额。", "我知道了")
            }
            return false
        } else {
            var list = ArrayList<PublicBatchBuyListPlanModel.FundBeanCustom>()
            for (i in listFund) {
                if (i.amountDouble > i.amountMaxDouble) {
                    list.add(i)
                }
            }
            if (!(list.isEmpty())) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
                return false
            }
        }
        return true
    }

    /**
     * 判断条件是否合格（判断并给提示）
     */
    fun CheckConditionsWithTip(): Boolean {

        // Checks items in list order and stops at the first one that fails. With item one at 0 and
        // item two over its limit, only the enter-amount dialog appears.
        for (i in listFund) {
            if (i.amountDouble <= 0.0) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("请输入买入金额。", "我知道了")
                return false
            } else if (i.amountDouble < i.amountMinDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，小于基金产品的起购金额。", "我知道了")
                return false
            } else if (i.amountDouble > i.amountMaxDouble) {
                (mContext as TLBaseActivity2<*, *>).showMsgDialog("您输入的购买金额，超出银行单笔限额。", "我知道了")
                return false
            }
        }

        return true
    }

    /**
     * 判断金额是否在起购金额与单笔限额之间
     */
    private fun isValidAmount(amountD: Double, item: PublicBatchBuyListPlanModel.FundBeanCustom?): Boolean {

        // A null item is never valid.
        if (item == null) {
            return false
        }

        // Both bounds are inclusive; with min 10 and max 50000, 10 and 50000 pass and 9.99 fails.
        if(amountD >= item.amountMinDouble && amountD <= item.amountMaxDouble) {
            return true
        }
        return false
    }

    /**
    获取RV滚动Y距离
     */
    fun getScollYDistance(): Int {
        // Estimates the scroll offset by treating every row above as tall as the first visible
        // one; position 3, height 200 and top -50 give 650. A visible row must exist, or the !!
        // throws.
        val position: Int = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView: View = layoutManager.findViewByPosition(position)!!
        val itemHeight: Int = firstVisiableChildView.height
        return (position) * itemHeight - firstVisiableChildView.top
    }

    /**
     * 功能：当键盘弹起时，确保 [下一步] 按钮不被挡住
     */
    fun keepLoginBtnNotOver(root: View, rv: RecyclerView, bottomView: TextView, llScrollView: LinearLayout) {

        // The listener runs on every layout pass of root, so it reacts to the keyboard both
        // opening and closing. headerView must already be inflated by initRvFund.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            // 当前输入框的位置
            val layoutManager = rv.layoutManager
            val holder: View? = layoutManager?.findViewByPosition(currentPosition)
            // 计算出这个输入框的距离顶部的距离
            val distanceFromTop = holder?.top ?: 0
            // 当前输入框的高度
            val itemViewHeight = holder?.height ?: 0
            // 其实就是键盘的高度
            // 获取root在窗体的可视区域
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
            var rootInvisibleHeight: Int = root.rootView.height - rect.bottom
            // More than 200 px hidden is treated as a shown keyboard.
            if (rootInvisibleHeight > 200) { // 证明已弹出键盘
                if (DeviceUtils2.isNavBarVisible(mContext as Activity)) {
                    // The result is how far the focused row's bottom, plus the header and 66dp,
                    // reaches below the visible area. With hidden 800, root 2000, top 600, row
                    // 200, header 400 and 66dp as 198, the row reaches 1398, giving 800 - (2000 -
                    // 1398) = 198 px to scroll. A visible nav bar's height is also subtracted.
                    rootInvisibleHeight = rootInvisibleHeight - (root.height - (distanceFromTop + itemViewHeight + headerView.height + DensityUtils.dp2px(66f))) - DeviceUtils2.getNavBarHeight()
                } else {
                    rootInvisibleHeight = rootInvisibleHeight - (root.height - (distanceFromTop + itemViewHeight + headerView.height + DensityUtils.dp2px(66f)))
                }
                // A zero or negative result means the row already sits above the keyboard, so root
                // keeps its position.
                if (rootInvisibleHeight > 0) { // 输入框被键盘遮挡时才滚动
                    root.scrollTo(0, rootInvisibleHeight)
                }
            } else { // 键盘已隐藏
                // With the keyboard gone, any earlier scroll of root is undone.
                root.scrollTo(0, 0)
            }
        }
    }

    /**
     * 获取工作日 / 交易日请求
     */
    override fun requestBatchTradingDay(fundCodes: String, isTradeDay: Boolean) {
        // The model call's result goes to BatchTradingDaySubscriber, which is given isTradeDay,
        // this presenter and the context.
        val observable = (mModel as PublicBatchBuyListChangeAmountContract.Model).requestBatchTradingDay(fundCodes)
        observable.subscribe(BatchTradingDaySubscriber(isTradeDay, this, mContext))
    }
}
