/*
 * Shows sale calendar entries in a RecyclerView and, on request, a bottom dialog listing one
 * entry's booking deadline and redemption open date. initRv builds the list adapter, its empty
 * view and the child click handler, and updateList later refills listData in place.
 * initSelectDialog must run before the first showSelectDialog, because it creates adapterSelect,
 * which showSelectDialog uses. A click on a row's date button stores that row's values in the
 * current* fields, builds two detail rows and shows them in the dialog under the row's fund name.
 * A click on the row's top area opens the fund detail or a certification prompt, depending on the
 * row's show flag.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pri

import android.content.Intent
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
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PriCalendarSaleFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriCalendarSaleFragmentModel.PriDialogCalendarSaleDetailCustomBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pri.AppointmentCalendarModel.PriCalendarSaleCustomBean
import com.pelranor.tianlang.mvvm.model.pri.CustomerInfomationBean
import com.pelranor.tianlang.mvvm.view.pri.PriBusinessCertificationActivity
import com.pelranor.tianlang.views.AutofitTextView
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.MaxHeightRecyclerView
import com.google.gson.Gson

class PriCalendarSaleFragmentPresenter : PriCalendarSaleFragmentContract.Presenter() {
    /**
     * Assigned only in initRv, so it must not be read before initRv runs.
     */
    lateinit var rv: RecyclerView

    /**
     * Rows shown by the main list; updateList clears and refills this same instance, and never
     * replaces it, so it stays the list handed to the adapter in initRv.
     */
    var listData: ArrayList<PriCalendarSaleCustomBean> = arrayListOf()
    /**
     * Created in initRv; calling updateList before initRv throws
     * UninitializedPropertyAccessException because this is lateinit.
     */
    lateinit var adapter: AdapterPriCalendarSale

    private var dialogSelectView: View? = null
    private var dialogSelect: CustomBottomDialog? = null

    /**
     * Created in initRVSelect, which runs from initSelectDialog; showSelectDialog notifies it, so
     * the dialog must be initialised first.
     */
    lateinit var adapterSelect: AadapterDialogPriCalendarSaleDetail

    private var tvTitle: AutofitTextView? = null
    private var rvSelect: MaxHeightRecyclerView? = null

    private var emptyView: View? = null

    /**
     * Filled from the clicked row before the click is handled; currentFundName becomes the detail
     * dialog's title in showSelectDialog.
     */
    private var currentFundName = ""
    private var currentFundCode = ""
    private var currentShow = false
    private var currentShowMsg = ""
    /**
     * Backing rows of the detail dialog; showSelectDialog refills this same instance, which
     * adapterSelect was built on.
     */
    private val listSelect = ArrayList<PriDialogCalendarSaleDetailCustomBean>()


    /**
     * rvSelect comes from the inflated dialog layout; if it was not found, the safe calls skip the
     * wiring, but adapterSelect is still created so later notifications do not fail.
     */
    private fun initRVSelect() {
        val manager = LinearLayoutManager(MainApplication.getInstance())
        rvSelect?.layoutManager = manager

        adapterSelect = AadapterDialogPriCalendarSaleDetail(listSelect)
        rvSelect?.adapter = adapterSelect

        adapterSelect.setOnItemClickListener { _, _, _ ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }

        }
    }


    /**
     * 隐藏选择dialog
     */
    fun hideSelectDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialogSelect != null && dialogSelect!!.isShowing) {
            dialogSelect!!.dismiss()
        }
    }

    /**
     * Must run before updateList, since it creates the adapter that updateList notifies.
     */
    fun initRv(rv: RecyclerView) {
        this.rv = rv

        val manager = LinearLayoutManager(MainApplication.getInstance())
        this.rv.layoutManager = manager

        adapter = AdapterPriCalendarSale(listData)
        adapter.setEnableLoadMore(false)

        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        // The empty view replaces the rows while listData is empty, for example after updateList
        // receives null.
        emptyView = inflater.inflate(R.layout.layout_empty_view_common_with_logo, null)
        emptyView?.findViewById<TextView>(R.id.tvEmptyTips)?.text = "暂无数据"
        adapter.emptyView = emptyView
        adapter.setHeaderFooterEmpty(true, true) //同时看header、footer(分开控制)


        // 给RecyclerView设置adapter
        this.rv.adapter = adapter

        // Only views registered with addOnClickListener in AdapterPriCalendarSale.convert reach
        // here, namely llTopInfo and rlBtnSaleOpenDate.
        adapter.setOnItemChildClickListener { _, view, position ->
            //防止重复点击,用工具类
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            // getOrNull returns null for a position outside listData, so a stale position falls
            // back to an empty name and code, show false and message "--".
            val mFundName = listData.getOrNull(position)?.fundName ?: ""
            val mFundCode = listData.getOrNull(position)?.fundCode ?: ""
            val mShow = listData.getOrNull(position)?.show ?: false
            val mShowMsg = listData.getOrNull(position)?.showMsg ?: "--"
            currentFundName = mFundName
            currentFundCode = mFundCode
            currentShow = mShow
            currentShowMsg = mShowMsg

            when (view?.id) {
                R.id.llTopInfo -> {
                    // With show true the fund detail opens by fund code. Otherwise a confirm
                    // dialog shows the row's showMsg, and its confirm button starts
                    // PriBusinessCertificationActivity with a CustomerInfomationBean carrying the
                    // fund code under the "data" key.
                    if (mShow) {
                        //有权限
                        ActivityModel(mContext as TLBaseActivity).toPrivateDetail("", mFundCode)
                    } else {
                        //没权限
                        DialogManager.getInstance().showConfirmDialog(
                                mContext as TLBaseActivity,
                                "认证提醒",
                                mShowMsg,
                                true,
                                false,
                                View.OnClickListener { _ -> //点击立即认证
                                    val i = Intent(mContext as TLBaseActivity, PriBusinessCertificationActivity::class.java)
                                    i.putExtra("data", CustomerInfomationBean(fundCode = mFundCode))
                                    mContext.startActivity(i) },
                                "立即认证",
                                "稍后再说"
                        )
                    }
                }
                R.id.rlBtnSaleOpenDate -> {
                    //显示dialog
                    val listTemp: ArrayList<PriDialogCalendarSaleDetailCustomBean> = arrayListOf()
                    // The dialog adapter shows title and date joined directly, so a row with no
                    // orderDate displays only its title text.
                    PriDialogCalendarSaleDetailCustomBean().let {
                        it.title = "本期预约截止日:"
                        it.date = listData.getOrNull(position)?.orderDate ?: ""
                        listTemp.add(it)
                    }
                    PriDialogCalendarSaleDetailCustomBean().let {
                        it.title = "本期赎回开放日:"
                        it.date = listData.getOrNull(position)?.saleOpenDate ?: ""
                        listTemp.add(it)
                    }
                    showSelectDialog(listTemp)
                }

            }

        }

    }

    /**
     * 选择 dialog 相关的创建
     */
    fun initSelectDialog() {

        // Inflated once with no parent; the same view is reused for every later showing of the
        // dialog.
        dialogSelectView =
                View.inflate(mContext, R.layout.dialog_pri_calendar_sale_detail, null)
        tvTitle = dialogSelectView?.findViewById(R.id.tvTitle)
        rvSelect = dialogSelectView?.findViewById(R.id.rvSelect)

        initRVSelect()

        // The content view is set in onCreate, which runs when the dialog is first shown, so the
        // dialog has its content before it appears.
        dialogSelect = object : CustomBottomDialog(mContext) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                dialogSelectView?.let { setContentView(it) }
            }
        }

        dialogSelect?.setCanceledOnTouchOutside(true)


    }

    /**
     * 显示选择dialog
     */
    fun showSelectDialog(list: List<PriDialogCalendarSaleDetailCustomBean>?) {
        // The list is cleared and notified before the refill, so a null or empty argument still
        // opens the dialog, with no rows.
        listSelect.clear()
        adapterSelect.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            listSelect.addAll(list)
        }
        adapterSelect.notifyDataSetChanged()
        // currentFundName was set by the click handler just before this call, so the title matches
        // the clicked row.
        tvTitle?.text = currentFundName
        // If the dialog is already open, its rows and title update in place without a second show.
        if (dialogSelect != null && !dialogSelect!!.isShowing) {
            dialogSelect!!.show()
        }
    }


    /**
     * 外接方法，更新数据
     */
    fun updateList(list: List<PriCalendarSaleCustomBean>?) {
        // A null or empty list leaves listData empty after the first notify, so the adapter shows
        // the empty view.
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list == null || list.isEmpty()) {
            return
        }
        listData.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * One line per detail row, made by joining the row's title and date.
     */
    class AadapterDialogPriCalendarSaleDetail(data: List<PriDialogCalendarSaleDetailCustomBean>) : BaseQuickAdapter<PriDialogCalendarSaleDetailCustomBean, BaseViewHolder>(R.layout.item_dialog_pri_calendar_sale_detail, data) {
        override fun convert(helper: BaseViewHolder, item: PriDialogCalendarSaleDetailCustomBean) {
            helper.setText(R.id.tvTitleAndDate, item.title + item.date)
        }
    }

    class AdapterPriCalendarSale(data: List<PriCalendarSaleCustomBean>) : BaseQuickAdapter<PriCalendarSaleCustomBean, BaseViewHolder>(R.layout.item_pri_calendar_sale, data) {


        /**
         * Binds one sale entry, including its tag chips, the visibility of the policy/tag area and
         * the bottom gap.
         */
        override fun convert(helper: BaseViewHolder, item: PriCalendarSaleCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundPolicy, item.fundPolicy)
                    .setText(R.id.tvSaleOpenDate, "本期赎回开放日:" + item.saleOpenDate)
                    .setVisible(R.id.ivIsHot, item.isHot)

            //标签流布局
            val flowLayout =
                    helper.getView<TagFlowLayout>(R.id.tagFlowLayoutFundDetailList)
            // When tags is null or empty the flow layout is hidden, and no adapter or click
            // listener is set for this binding.
            if (item.tags == null || item.tags!!.isEmpty()) {
                flowLayout.visibility = View.GONE
            } else {
                flowLayout.visibility = View.VISIBLE
                flowLayout.adapter = object : TagAdapter<PublicAssetsNewModel.TagCustom>(item.tags!!) {
                    override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            t: PublicAssetsNewModel.TagCustom?
                    ): View {

                        val tv = LayoutInflater.from(mContext)
                                .inflate(R.layout.item_for_flowlayout_pri_calendar_sale, flowLayout, false) as TextView

                        tv.text = t?.name ?: ""

                        // Falls back to #265FAB when the tag has no colour, and the same fallback
                        // applies to the border below.
                        val color = t?.color ?: "#265FAB"
                        tv.setTextColor(ColorUtils2.parseColor(color))

                        // mutate gives this chip its own drawable state, so changing the stroke
                        // does not recolour other views that share the same background resource.
                        val bgDrawable = tv.background.mutate() as GradientDrawable
                        bgDrawable.setStroke(1, ColorUtils2.parseColor(t?.color ?: "#265FAB"))
                        return tv
                    }
                }

                //标签点击事件
                flowLayout.setOnTagClickListener(
                        TagFlowLayout.OnTagClickListener { view, position, _ ->
                            //跳转
                            val context = view.context
                            // Navigation needs a TLBaseActivity; any other context still consumes
                            // the click, because true is returned either way.
                            if (context is TLBaseActivity) {
                                ActivityModel(context).toFundSelect(
                                        "",
                                        Gson().toJson(item.tags!![position]))

                            }
                            return@OnTagClickListener true
                        })
            }

            //基金策略和标签都为空时隐藏
            if (item.fundPolicy.isNullOrBlank()) {
                // setGone(id, true) makes the view visible, so llPolicyAndTags is hidden only when
                // the policy is blank and the tags are null or empty.
                if (item.tags == null || item.tags!!.isEmpty()) {
                    helper.setGone(R.id.llPolicyAndTags, false)
                } else {
                    helper.setGone(R.id.llPolicyAndTags, true)
                }
            } else {
                helper.setGone(R.id.llPolicyAndTags, true)
            }

            helper.addOnClickListener(R.id.llTopInfo)
                    .addOnClickListener(R.id.rlBtnSaleOpenDate)
            // Both branches use the same colour; only the button text differs, depending on
            // whether today is the booking deadline.
            if (item.isTodaySaleOrderDeadline) {
                helper.setText(R.id.tvBtnSaleOpenDate, "今日截止预约")
                        .setTextColor(R.id.tvBtnSaleOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
            } else {
                //isTodaySaleOrderDeadline == false
                helper.setText(R.id.tvBtnSaleOpenDate, "可预约")
                        .setTextColor(R.id.tvBtnSaleOpenDate, mContext.resources.getColor(R.color.tl_color_blue))
            }
            helper.setGone(R.id.rlBtnSaleOpenDate, true)


            // The gap is shown only on the row whose position equals data.size - 1; with 5 rows,
            // the row at position 4 shows it and the rows at positions 0 to 3 hide it.
            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vGap,true)
            }else{
                helper.setGone(R.id.vGap,false)
            }
        }
    }
}
