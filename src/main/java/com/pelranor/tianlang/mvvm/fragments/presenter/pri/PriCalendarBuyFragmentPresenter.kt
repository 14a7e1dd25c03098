/*
 * Drives a list of private-fund calendar rows and a bottom dialog that shows three deadline dates
 * for one row. initRv sets up the list adapter and its child-click handler, updateList replaces
 * the rows, and initSelectDialog builds the dialog that showSelectDialog fills. A row click copies
 * that row's fund name, code, show flag and message into the current* fields, and the dialog's
 * confirm button later reads those same fields, so confirm acts on the most recently clicked row.
 * initRv must run before updateList, and initSelectDialog before any date click, because each
 * relies on a lateinit adapter that it sets up.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pri

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarBuyFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriCalendarBuyFragmentModel.PriDialogCalendarBuyDetailCustomBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel.PriCalendarBuyCustomBean
import com.pelranor.tianlang.views.AutofitTextView
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.MaxHeightRecyclerView

/**
 * Every page jump and confirm dialog casts mContext to TLBaseActivity, so the presenter only works
 * when its context is such an activity; otherwise the cast throws ClassCastException.
 */
class PriCalendarBuyFragmentPresenter : PriCalendarBuyFragmentContract.Presenter() {
    private var rvSelect: MaxHeightRecyclerView? = null
    private var tvConfirm: TextView? = null
    /**
     * Assigned in initRVSelect; showSelectDialog uses it, so calling that before initSelectDialog
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapterSelect: AadapterDialogPriCalendarBuyDetail
    /**
     * Backing list for adapterSelect; showSelectDialog clears and refills it in place so the
     * adapter keeps reading the same list object.
     */
    private val listSelect = arrayListOf<PriDialogCalendarBuyDetailCustomBean>()
    /**
     * Inflated once in initSelectDialog and reused as the dialog content on every show, so rows
     * and title are rewritten rather than rebuilt.
     */
    private var dialogSelectView: View? = null
    private var dialogSelect: CustomBottomDialog? = null

    private var tvTitle: AutofitTextView? = null
    /**
     * 当前基金名称
     */
    private var currentFundName: String = ""
    /**
     * Fund code of the last clicked row, passed on to the detail page and the order page.
     */
    private var currentFundCode: String = ""
    /**
     * 当前是否展示下单按钮
     */
    private var currentShow: Boolean = false
    /**
     * 当前未展示下单按钮的原因
     */
    private var currentShowMsg: String = ""
    /**
     * 空视图
     */
    private var emptyView: View? = null

    /**
     * Stores rv, attaches a vertical LinearLayoutManager and an adapter over listData, sets the
     * empty view, and registers one child-click handler that branches on which view inside the row
     * was clicked.
     */
    fun initRv(rv: RecyclerView) {
        this.rv=rv
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        this.rv.layoutManager = linearLayoutManager
        adapter = AdapterPriCalendarBuy(listData)
        adapter.setEnableLoadMore(false)
        val layoutInflater = LayoutInflater.from(mContext)
        // Inflated with no parent because the adapter adds it as its own empty view.
        emptyView = layoutInflater.inflate(R.layout.layout_empty_view_common_with_logo, null)
        val tvEmpty = emptyView?.findViewById<TextView>(R.id.tvEmpty)
        tvEmpty?.text = "暂无数据"
        adapter.emptyView = emptyView
        // Keeps any header or footer visible together with the empty view when listData has no
        // rows.
        adapter.setHeaderFooterEmpty(true, true)
        this.rv.adapter = adapter


        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            // getOrNull avoids an exception on a stale position; with no item the fields fall back
            // to empty name and code, show false and message "--".
            val item = listData.getOrNull(position)
            currentFundName = item?.fundName ?: ""
            currentFundCode = item?.fundCode ?: ""
            currentShow = item?.show ?: false
            currentShowMsg = item?.showMsg ?: "--"
            when (view?.id) {
                R.id.llTopInfo -> {//查看详情
                    // In both branches the user ends up able to reach the detail page; when show
                    // is false the confirm dialog's positive action opens it with the same fund
                    // code.
                    if (currentShow) {
                        //点击跳转
                        ActivityModel(mContext as TLBaseActivity).toPrivateDetail("", currentFundCode)
                    } else {
                        //没有跳转，弹框
                        DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, "认证提醒", currentShowMsg, true, false, {
                            ActivityModel(mContext as TLBaseActivity).toPrivateDetail("", currentFundCode)
                        },
                                "立即认证", "稍后再说")
                    }
                }
                R.id.rlBtnBuyOpenDate -> {//本期日期详情
                    // The date branches need the row's dates, so a missing item just ends the
                    // handler.
                    if (item == null) {
                        return@setOnItemChildClickListener
                    }
                    //是否既可以展示预约，又可以展示购买（同一天总预约截止日也是打款截止日）
                    val canCall = item.isTodayCanOrder
                    val canPay = item.isTodayOrderDeadline
                    val todayOrderAndPayDeadLine = item.isTodayPaymentDeadline
                    // When today is the payment deadline, the current period is the earlier one,
                    // so the dialog lists the pre* dates and opens with confirm disabled (false);
                    // otherwise it lists the normal dates and confirm is enabled.
                    if (todayOrderAndPayDeadLine) //今日是打款截止日
                    {
                        val dialogBeans = arrayListOf<PriDialogCalendarBuyDetailCustomBean>()
                        val dialogBean1 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean1.title = "本期预约截止日:"
                        dialogBean1.date = item.preOrderDate ?: ""
                        dialogBeans.add(dialogBean1)

                        val dialogBean2 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean2.title = "本期打款截止日:"
                        dialogBean2.date = item.preRemitDate ?: ""
                        dialogBeans.add(dialogBean2)

                        val dialogBean3 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean3.title = "本期购买开放日:"
                        dialogBean3.date = item.preBuyOpenDate ?: ""
                        dialogBeans.add(dialogBean3)
                        showSelectDialog(false, dialogBeans)
                    } else {
                        val dialogBeans = arrayListOf<PriDialogCalendarBuyDetailCustomBean>()
                        val dialogBean1 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean1.title = "本期预约截止日:"
                        dialogBean1.date = item.orderDate ?: ""
                        dialogBeans.add(dialogBean1)

                        val dialogBean2 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean2.title = "本期打款截止日:"
                        dialogBean2.date = item.remitDate ?: ""
                        dialogBeans.add(dialogBean2)

                        val dialogBean3 = PriDialogCalendarBuyDetailCustomBean()
                        dialogBean3.title = "本期购买开放日:"
                        dialogBean3.date = item.buyOpenDate ?: ""
                        dialogBeans.add(dialogBean3)
                        showSelectDialog(true, dialogBeans)
                    }
                }
                // The next-period dialog always uses orderDate, remitDate and buyOpenDate and
                // always enables confirm, matching the row's second line, which shows buyOpenDate.
                R.id.llNextBtnBuyOpenDate -> {//下期日期详情
                    if (item == null) {
                        return@setOnItemChildClickListener
                    }
                    //是否既可以展示预约，又可以展示购买（同一天总预约截止日也是打款截止日）
                    val canCall = item.isTodayCanOrder
                    val canPay = item.isTodayOrderDeadline
                    val todayOrderAndPayDeadLine = item.isTodayPaymentDeadline
                    val dialogBeans = arrayListOf<PriDialogCalendarBuyDetailCustomBean>()
                    val dialogBean1 = PriDialogCalendarBuyDetailCustomBean()
                    dialogBean1.title = "下期预约截止日:"
                    dialogBean1.date = item.orderDate ?: ""
                    dialogBeans.add(dialogBean1)

                    val dialogBean2 = PriDialogCalendarBuyDetailCustomBean()
                    dialogBean2.title = "下期打款截止日:"
                    dialogBean2.date = item.remitDate ?: ""
                    dialogBeans.add(dialogBean2)

                    val dialogBean3 = PriDialogCalendarBuyDetailCustomBean()
                    dialogBean3.title = "下期购买开放日:"
                    dialogBean3.date = item.buyOpenDate ?: ""
                    dialogBeans.add(dialogBean3)
                    showSelectDialog(true, dialogBeans)

                }
            }


        }
    }

    /**
     * Backing list for adapter; updateList mutates it in place, and the child-click handler
     * indexes into it by adapter position.
     */
    var listData = arrayListOf<PriCalendarBuyCustomBean>()
    lateinit var adapter: AdapterPriCalendarBuy
    lateinit var rv: RecyclerView

    /**
     * Must run before any date click: it inflates the dialog layout, finds its title, confirm
     * button and list, creates adapterSelect, wires the confirm click and creates the dialog
     * object.
     */
    fun initSelectDialog() {
        dialogSelectView = View.inflate(mContext, R.layout.dialog_pri_calendar_buy_detail, null)
        tvTitle = dialogSelectView?.findViewById(R.id.tvTitle)
        tvConfirm = dialogSelectView?.findViewById(R.id.tvConfirm)
        rvSelect = dialogSelectView?.findViewById(R.id.rvList)
        initRVSelect()
        tvConfirm?.setOnClickListener {
            // isSelected is used as the enabled flag, set by showSelectDialog; for example, after
            // a payment-deadline-day click it is false, so tapping confirm does nothing.
            if (tvConfirm?.isSelected == false) {
                return@setOnClickListener
            }

            // The dialog is dismissed before navigating, then the show flag copied from the
            // clicked row decides between the order page (name and code) and a confirm dialog that
            // leads to the detail page.
            mView.dialogBtnComfirm()
            hideSelectDialog()
            if (currentShow) {//跳转填写页
                ActivityModel(mContext as TLBaseActivity).toOrderPri(currentFundName, currentFundCode)
            } else {//弹框
                DialogManager.getInstance().showConfirmDialog(mContext as TLBaseActivity, "认证提醒", currentShowMsg, true, false, {
                    ActivityModel(mContext as TLBaseActivity).toPrivateDetail("", currentFundCode)
                },
                        "立即认证", "稍后再说")
            }
        }
        // The prepared view is attached in onCreate, which runs on the first show, so later shows
        // reuse the same content view.
        dialogSelect = object : CustomBottomDialog(mContext) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                dialogSelectView?.let { setContentView(it) }
            }
        }
        dialogSelect?.setCanceledOnTouchOutside(true) //dialog点击外部是否可以dismiss


    }

    /**
     * Safe to call at any time; it does nothing when the dialog was never created or is already
     * hidden.
     */
    fun hideSelectDialog() {
        if (null != dialogSelect) {
            if (dialogSelect!!.isShowing) {
                dialogSelect!!.dismiss()
            }
        }
    }

    /**
     * Replaces the dialog rows with list, sets the confirm enabled flag and shows the last clicked
     * fund's name as the title; a null or empty list still opens the dialog, just with no rows.
     */
    fun showSelectDialog(btnComfirmEnable: Boolean, list: List<PriDialogCalendarBuyDetailCustomBean>?) {

        listSelect.clear()
        adapterSelect.notifyDataSetChanged()
        // Only non-empty input is copied; the earlier clear guarantees no rows from the previous
        // show remain.
        if (null != list && list.isNotEmpty()) {
            listSelect.addAll(list)
        }
        adapterSelect.notifyDataSetChanged()
        tvConfirm?.isSelected = btnComfirmEnable
        tvTitle?.text = currentFundName
        // Calling show again while visible is skipped, so repeated taps do not stack dialogs.
        if (dialogSelect != null) {
            if (!dialogSelect!!.isShowing) {
                dialogSelect!!.show()
            }
        }
    }

    /**
     * Clears first and notifies so a null or empty list leaves the adapter empty and its empty
     * view shown; otherwise it appends the new rows and notifies again.
     */
    fun updateList(list: List<PriCalendarBuyCustomBean>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list.isNullOrEmpty()) {
            return
        }
        listData.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds adapterSelect over listSelect and attaches it; the row click listener only applies
     * the click guard and does nothing else.
     */
    private fun initRVSelect() {
        val dialogRvlManager = LinearLayoutManager(MainApplication.getInstance())
        rvSelect?.layoutManager = dialogRvlManager
        adapterSelect = AadapterDialogPriCalendarBuyDetail(listSelect)

        rvSelect?.adapter = adapterSelect
        adapterSelect.setOnItemClickListener { _, _, _ ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
        }
    }

    /**
     * Binds one calendar row: name, policy, hot icon, tag chips, and one or two period lines whose
     * texts and visibility depend on the two deadline flags.
     */
    class AdapterPriCalendarBuy(data: List<PriCalendarBuyCustomBean>) : BaseQuickAdapter<PriCalendarBuyCustomBean, BaseViewHolder>(R.layout.item_pri_calendar_buy, data) {

        override fun convert(helper: BaseViewHolder, item: PriCalendarBuyCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundPolicy, item.fundPolicy)
                    .setVisible(R.id.ivIsHot, item.isHot)

            val flowlayout = helper.getView<TagFlowLayout>(R.id.flow_layout)
            val tags = item.tags
            // A null or empty tag list hides the chip area; otherwise a new TagAdapter is set on
            // every bind, so reused views never show another row's tags.
            if (tags == null || tags.isEmpty()) {
                flowlayout.visibility = View.GONE
            } else {
                flowlayout.visibility = View.VISIBLE
                flowlayout.adapter = object : TagAdapter<PublicAssetsNewModel.TagCustom>(tags) {

                    override fun getView(parent: FlowLayout?, position: Int, tagCustom: PublicAssetsNewModel.TagCustom?): View {
                        val textView = LayoutInflater.from(mContext).inflate(R.layout.item_for_flowlayout_pri_calendar_buy,
                                flowlayout, false) as TextView
                        textView.text = tagCustom?.name ?: ""

                        // A tag with no color falls back to "#265FAB" for both text and outline.
                        val colorStr = tagCustom?.color ?: "#265FAB"

                        textView.setTextColor(ColorUtils2.parseColor(colorStr))
                        // mutate() gives this chip its own drawable state, so changing its 1 px
                        // stroke color does not recolor other chips that share the same background
                        // resource.
                        val gradientDrawable = textView.background.mutate() as GradientDrawable
                        gradientDrawable.setStroke(1, ColorUtils2.parseColor(colorStr))


                        return textView
                    }
                }

                //点击监听
                flowlayout.setOnTagClickListener { view1, position, parent ->
                    return@setOnTagClickListener true
                }
            }
            // The policy-and-tags block is hidden only when the policy is blank and there are no
            // tags; any policy text or any tag keeps it visible.
            if (item.fundPolicy.isNullOrBlank()) {
                if (tags == null || tags.isEmpty()) {
                    // In this adapter library setGone(id, true) makes the view visible and false
                    // makes it gone, the opposite of what the name suggests.
                    helper.setGone(R.id.llPolicyAndTags, false)
                } else {
                    helper.setGone(R.id.llPolicyAndTags, true)
                }
            } else {
                helper.setGone(R.id.llPolicyAndTags, true)
            }
            // Registers the three views whose clicks reach the child-click handler in initRv.
            helper.addOnClickListener(R.id.llTopInfo)
                    .addOnClickListener(R.id.rlBtnBuyOpenDate)
                    .addOnClickListener(R.id.llNextBtnBuyOpenDate)
            //显示两期
            if ((item.isTodayOrderDeadline && item.isTodayPaymentDeadline)) {
                // Both deadlines today: two lines, the current period showing preBuyOpenDate as
                // payment deadline today, the next showing buyOpenDate as order deadline today.
                helper.setText(R.id.tvBuyOpenDate, "本期购买开放日:${item.preBuyOpenDate}")
                        .setText(R.id.tvNextBuyOpenDate, "下期购买开放日:${item.buyOpenDate}")
                        .setText(R.id.tvBtnBuyOpenDate, "今日截止打款")
                        .setTextColor(R.id.tvBtnBuyOpenDate, mContext.resources.getColor(R.color.text_color_99))
                        .setText(R.id.tvBtnNextBuyOpenDate, "今日截止预约")
                        .setTextColor(R.id.tvBtnNextBuyOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
                helper.setGone(R.id.rlBtnBuyOpenDate, true)
                helper.setGone(R.id.llNextBtnBuyOpenDate, true)


            } else if (item.isTodayOrderDeadline) {
                // Only the order deadline today: a single line with buyOpenDate, and the
                // next-period line is hidden.
                helper.setText(R.id.tvBuyOpenDate, "本期购买开放日:${item.buyOpenDate}")
                        .setText(R.id.tvBtnBuyOpenDate, "今日截止预约")
                        .setTextColor(R.id.tvBtnBuyOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
                helper.setGone(R.id.rlBtnBuyOpenDate, true)
                helper.setGone(R.id.llNextBtnBuyOpenDate, false)
            } else if (item.isTodayPaymentDeadline) {//可以预约和购买
                // Only the payment deadline today: two lines, current with preBuyOpenDate as
                // payment deadline today, next with buyOpenDate as open for orders.
                helper.setText(R.id.tvBuyOpenDate, "本期购买开放日:${item.preBuyOpenDate}")
                        .setText(R.id.tvNextBuyOpenDate, "下期购买开放日:${item.buyOpenDate}")
                        .setText(R.id.tvBtnBuyOpenDate, "今日截止打款")
                        .setTextColor(R.id.tvBtnBuyOpenDate, mContext.resources.getColor(R.color.text_color_99))
                        .setText(R.id.tvBtnNextBuyOpenDate, "可预约")
                        .setTextColor(R.id.tvBtnNextBuyOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
                helper.setGone(R.id.rlBtnBuyOpenDate, true)
                helper.setGone(R.id.llNextBtnBuyOpenDate, true)
            } else {//都不满足,只显示一期，可预约
                // Neither flag: a single line with buyOpenDate marked as open for orders, and the
                // next-period line is hidden.
                helper.setText(R.id.tvBuyOpenDate, "本期购买开放日:${item.buyOpenDate}")
                        .setText(R.id.tvBtnBuyOpenDate, "可预约")
                        .setTextColor(R.id.tvBtnBuyOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
                helper.setGone(R.id.rlBtnBuyOpenDate, true)
                helper.setGone(R.id.llNextBtnBuyOpenDate, false)
            }

            // The gap view is shown only on the last row; with three rows, position 2 gets it and
            // positions 0 and 1 hide it.
            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vGap, true)
            } else {
                helper.setGone(R.id.vGap, false)
            }

        }
    }

    class AadapterDialogPriCalendarBuyDetail(data: List<PriDialogCalendarBuyDetailCustomBean>) : BaseQuickAdapter<PriDialogCalendarBuyDetailCustomBean, BaseViewHolder>(R.layout.item_dialog_pri_calendar_buy_detail, data) {

        override fun convert(helper: BaseViewHolder, item: PriDialogCalendarBuyDetailCustomBean) {
            // Title and date are joined with no separator; the titles already end with a colon, so
            // a missing date leaves just the title.
            helper.setText(R.id.tvTitleAndDate, "${item.title}${item.date}")


        }

    }
}
