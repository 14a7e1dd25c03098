/*
 * Drives a paged list of completed fund transactions and a bottom dialog that filters it by bank
 * card, transaction type and status. initRv sets up the main list and its load-more hook, and
 * initSelectDialog builds the dialog and its option list. Both must run before the other methods,
 * because the adapters and the list view are lateinit. Each filter choice is kept as a display
 * name plus a code, and onLoadMoreRequested sends those codes to requestTRCompletedList.
 * updateList maps server beans into display beans, and the nested row adapter renders them.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PubTRCompletedFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PubTRCompletedFragmentModel
import com.pelranor.tianlang.views.CustomBottomDialog
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.pelranor.tianlang.views.MaxHeightRecyclerView
import com.dalvalio.ui.extension.normal
import java.text.SimpleDateFormat

/**
 * Implements RequestLoadMoreListener so the list adapter can call onLoadMoreRequested directly;
 * initRv registers this presenter as that listener.
 */
class PubTRCompletedFragmentPresenter : PubTRCompletedFragmentContract.Presenter() , BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * The apply and confirm codes are matched against each row's transactionTypeCode in the list
     * adapter to pick its badge. The three dialog keys are the only values currentSelectedType is
     * compared against, in showSelectDialog, the option click handler and the All row.
     */
    companion object {
        // 业务申请
        // 分红方式
        val BUSINESS_TYPE_APPLY_CODE_FHFS = "029"
        // 赎回
        val BUSINESS_TYPE_APPLY_CODE_SH = "024"
        // 转换转出
        val BUSINESS_TYPE_APPLY_CODE_ZH_OUT = "028"
        // 转换转入
        val BUSINESS_TYPE_APPLY_CODE_ZH_IN = "027"
        // 转换
        val BUSINESS_TYPE_APPLY_CODE_ZH = "036"
        // 定投
        val BUSINESS_TYPE_APPLY_CODE_DT = "039"
        // 申购
        val BUSINESS_TYPE_APPLY_CODE_SG = "022"
        // 认购-确认购买
        val BUSINESS_TYPE_APPLY_CODE_RG_XWQR = "020"

        // 业务确认
        // 托管转出
        val BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT = "128"
        // 托管转入
        val BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN = "127"

        // 条件筛选弹窗--银行卡
        val CONDITION_SELECT_DIALOG_TYPE_BANK_CARD = "condition_select_dialog_type_bank_card"
        // 条件筛选弹窗--类型
        val CONDITION_SELECT_DIALOG_TYPE_TYPE = "condition_select_dialog_type_type"
        // 条件筛选弹窗--状态
        val CONDITION_SELECT_DIALOG_TYPE_STATUS = "condition_select_dialog_type_status"
    }

    // 条件筛选的adapter
    lateinit var adapterSelect: AadapterPubTRCompletedConditionSelect

    // 列表adapter
    lateinit var adapter: AdapterPubTransactionRecordCompleted

    // 条件筛选dialog
    private var dialogSelect: CustomBottomDialog? = null
    /**
     * Holds the dialog layout inflated in initSelectDialog, whose All row, Cancel row and option
     * list are looked up from it; it stays null until that method runs.
     */
    var dialogSelectView: View? = null

    // 常规数据列表视图
    lateinit var rv: RecyclerView

    // 条件筛选-
    private var rlDialogAll: RelativeLayout? = null
    /**
     * The Cancel row only closes the dialog and leaves every stored filter unchanged.
     */
    private var rlDialogCancel: RelativeLayout? = null
    /**
     * The option list inside the dialog; its adapter is bound to listSelect, which
     * showSelectDialog rebuilds each time the dialog opens.
     */
    private var rvSelect: MaxHeightRecyclerView? = null

    // 列表空数据view
    private var emptyView: View? = null

    /**
     * Sent as fundCode on every load-more request; it starts empty and nothing here assigns it.
     */
    var code: String = ""  // 基金code
    /**
     * Set to 1 by a refresh and raised by one for each load-more call, always before the request
     * is subscribed.
     */
    var page: Int = 1 // 当前分页页码
    /**
     * No request built here reads this value; the model call takes only page and the filter codes.
     */
    var pageSize: Int = 20 // 每页数据量

    // 数据列表
    val listData = ArrayList<PubTRCompletedFragmentModel.PubTRCompletedCustomBean>()

    // 当前选中条件类型
    var currentSelectedType = ""
    // 当前选中银行卡 name
    var currentSelectedTypeBankCard = "\u5168\u90e8"
    // 当前选中银行卡 code
    var tradeAcco = ""
    // 当前选中银行卡 capitalMode
    var capitalMode = ""

    // 当前选中交易类型 name
    var currentSelectedTypeType = "\u5168\u90e8"
    // 当前选中交易类型 code
    var fundBusinCode = ""

    // 当前选中交易状态 name
    var currentSelectedTypeStatus = "\u5168\u90e8"
    // 当前选中交易状态 code
    var statusCode = ""

    // 银行卡类型list
    var listSrcTypeBankCard = arrayListOf<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean>()
    // 交易类型list
    var listSrcTypeType = arrayListOf<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean>()
    // 交易状态list
    var listSrcTypeStatus = arrayListOf<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean>()

    // 当前展示条件筛选列表
    private val listSelect = ArrayList<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean>()

    // region RV
    /**
     * 初始化RV
     */
    fun initRv(rv: RecyclerView) {
        // Stored in the lateinit field because updateList scrolls this same view back to the top
        // on refresh.
        this.rv = rv
        val llm = LinearLayoutManager(MainApplication.getInstance())
        this.rv.layoutManager = llm
        adapter = AdapterPubTransactionRecordCompleted(listData)
        // Load-more is enabled here but switched off at the start of every refresh in
        // requestTRCompletedList.
        adapter?.setEnableLoadMore(true)
        // 设置分页 loading view
        adapter?.loadMoreView = CustomLoadMoreView()
        // Passing rv binds the listener to this list view, so scrolling near the end calls
        // onLoadMoreRequested with the current filter codes.
        adapter?.setOnLoadMoreListener(this,rv)
        val llmInflater = LayoutInflater.from(mContext)
        // The empty view is inflated without a parent; the adapter attaches it and shows it
        // whenever listData has no rows.
        emptyView = llmInflater.inflate(R.layout.layout_empty_view_common_with_logo, null)
        emptyView?.run {
            val list_hint_tv = findViewById<TextView>(R.id.list_hint_tv)
            list_hint_tv?.text = "\u5f53\u524d\u65e0\u4ea4\u6613\u8bb0\u5f55"
        }
        adapter?.run {
            setEmptyView(this@PubTRCompletedFragmentPresenter.emptyView)
            // Both flags are true, so any header or footer stays visible together with the empty
            // view.
            setHeaderFooterEmpty(true, true)
            this@PubTRCompletedFragmentPresenter.rv.adapter = this
            // Tapping a row opens the detail screen for that row's allotNo.
            setOnItemClickListener { adapter, view, position ->
                // 避免重复快速点击
                if (!ClickUtils.isValidClick()) {
                    // Taps rejected by ClickUtils are dropped, so fast repeated taps cannot open
                    // the detail screen twice.
                    return@setOnItemClickListener
                }

                // An out-of-range position gives null from getOrNull, so the detail screen is
                // opened with an empty id rather than throwing.
                val transactionId = listData.getOrNull(position)?.allotNo ?: ""
                (this@PubTRCompletedFragmentPresenter.mContext as TLBaseActivity).run {
                    // mContext must be a TLBaseActivity here, or the cast throws
                    // ClassCastException when a row is tapped.
                    ActivityModel(this).toPubTransactionDetailSuccessActivity(transactionId)
                }
            }
        }
    }

    /**
     * 初始化选择list
     */
    private fun initRVSelect() {
        val llm = LinearLayoutManager(MainApplication.getInstance())
        rvSelect?.layoutManager = llm
        // listSelect is handed to the adapter as its data, so the later clear and add calls in
        // showSelectDialog change the rows this adapter shows.
        adapterSelect = AadapterPubTRCompletedConditionSelect(listSelect)
        rvSelect?.adapter = adapterSelect
        adapterSelect?.run {
            // Tapping an option stores it for whichever filter opened the dialog, reports it to
            // the view and closes the dialog; it does not itself request a new list page.
            setOnItemClickListener { adapter, view, position ->
                // 避免重复快速点击
                if (!ClickUtils.isValidClick()) {
                    return@setOnItemClickListener
                }

                // Every field falls back to a default when the position is outside listSelect:
                // "--" for the titles and an empty string for the codes.
                val currentBean = listSelect.getOrNull(position)

                val abbreviationTitle = currentBean?.abbreviationTitle ?: "--"
                val title = listSelect.getOrNull(position)?.title ?: "--"
                val code =  listSelect.getOrNull(position)?.code ?: ""
                val capitalMode =  listSelect.getOrNull(position)?.capitalMode ?: ""
                when (currentSelectedType) {
                    // A bank card choice keeps three values, the title for display, its code as
                    // tradeAcco and its capitalMode, and the view receives both the title and the
                    // abbreviation.
                    CONDITION_SELECT_DIALOG_TYPE_BANK_CARD -> {
                        // 选择银行卡
                        currentSelectedTypeBankCard = title
                        tradeAcco = code
                        // The qualified name is needed because the local capitalMode declared
                        // above shadows the presenter field.
                        this@PubTRCompletedFragmentPresenter.capitalMode = capitalMode
                        mView.selectedConditionBankCard(title, abbreviationTitle)
                    }
                    // For a type or status choice, title becomes the stored display name and code
                    // becomes fundBusinCode or statusCode.
                    CONDITION_SELECT_DIALOG_TYPE_TYPE -> {
                        // 选择 交易类型
                        currentSelectedTypeType = title
                        fundBusinCode = code
                        mView.selectedConditionType(title)
                    }
                    CONDITION_SELECT_DIALOG_TYPE_STATUS -> {
                        // 选择 交易状态
                        currentSelectedTypeStatus = title
                        statusCode = code
                        mView.selectedConditionStatus(title)
                    }
                    else -> {}
                }
                hideSelectDialog()
            }
        }
    }
    // endregion

    // region 条件筛选
    /**
     * 初始化条件筛选
     */
    fun initSelectDialog() {
        // 初始化 弹窗
        dialogSelectView = View.inflate(mContext, R.layout.dialog_pub_tr_completed_condition, null)
        // The All and Cancel rows are looked up from the freshly inflated layout; if an id is
        // missing, the safe calls below simply leave that row without a handler.
        rlDialogAll = dialogSelectView?.findViewById(R.id.rlDialogAll)
        rlDialogCancel = dialogSelectView?.findViewById(R.id.rlDialogCancel)

        rvSelect = dialogSelectView?.findViewById(R.id.rv)
        // Must run after rvSelect is found, since initRVSelect sets the layout manager and adapter
        // on that view.
        initRVSelect()

        rlDialogAll?.run {
            // All resets only the filter that opened the dialog to the default label with empty
            // codes. For example, after picking a card, All sets tradeAcco and capitalMode back to
            // "".
            setOnClickListener {
                when (currentSelectedType) {
                    CONDITION_SELECT_DIALOG_TYPE_BANK_CARD -> {
                        // 选择银行卡
                        currentSelectedTypeBankCard = "\u5168\u90e8"
                        tradeAcco = ""
                        capitalMode = ""
                        mView.selectedConditionBankCard("\u5168\u90e8", "\u5168\u90e8")
                    }
                    CONDITION_SELECT_DIALOG_TYPE_TYPE -> {
                        // 选择 交易类型
                        currentSelectedTypeType = "\u5168\u90e8"
                        fundBusinCode = ""
                        mView.selectedConditionType("\u5168\u90e8")
                    }
                    CONDITION_SELECT_DIALOG_TYPE_STATUS -> {
                        // 选择 交易状态
                        currentSelectedTypeStatus = "\u5168\u90e8"
                        statusCode = ""
                        mView.selectedConditionStatus("\u5168\u90e8")
                    }
                    else -> {}
                }
                hideSelectDialog()
            }
        }
        rlDialogCancel?.run {
            setOnClickListener {
                hideSelectDialog()
            }
        }

        // The dialog is created from this presenter and the context. Until it exists, the show and
        // dismiss calls elsewhere are null-safe no-ops.
        dialogSelect = PubTRCompletedFragmentPresenterInitSelectDialogClosure3(this, mContext)
        // Tapping outside closes the dialog without changing any stored filter.
        dialogSelect?.setCanceledOnTouchOutside(true)
    }

    /**
     * 显示条件筛选弹出dialog
     * type = {
     *      CONDITION_SELECT_DIALOG_TYPE_BANK_CARD,
     *      CONDITION_SELECT_DIALOG_TYPE_TYPE,
     *      CONDITION_SELECT_DIALOG_TYPE_STATUS,
     * }
     */
    fun showSelectDialog(type: String) {
        // Recorded first, because the option click handler and the All row read it to know which
        // filter they are changing.
        currentSelectedType = type
        // 更新列表
        listSelect.clear()
        // Tells the adapter the list is now empty before it is refilled, so the adapter never
        // holds stale row counts.
        adapterSelect?.notifyDataSetChanged()
        when (type) {
            CONDITION_SELECT_DIALOG_TYPE_BANK_CARD -> {
                // 选择银行卡
                for (bean in listSrcTypeBankCard) {
                    val newBean = PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean()
                    newBean.abbreviationTitle = bean.abbreviationTitle
                    newBean.title = bean.title
                    newBean.code = bean.code
                    newBean.capitalMode = bean.capitalMode

                    // A bank card is marked selected when its title equals the stored name, which
                    // starts as the default label, so nothing is marked until a card is chosen.
                    newBean.isSelected = bean.title == currentSelectedTypeBankCard

                    listSelect.add(newBean)
                }
            }
            CONDITION_SELECT_DIALOG_TYPE_TYPE -> {
                // 选择 交易类型
                for (bean in listSrcTypeType) {
                    val newBean = PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean()
                    newBean.abbreviationTitle = bean.abbreviationTitle
                    newBean.title = bean.title
                    newBean.code = bean.code

                    // A type entry is marked by comparing its abbreviationTitle with the stored
                    // name.
                    newBean.isSelected = bean.abbreviationTitle == currentSelectedTypeType

                    listSelect.add(newBean)
                }
            }
            CONDITION_SELECT_DIALOG_TYPE_STATUS -> {
                // 选择 交易状态
                for (bean in listSrcTypeStatus) {
                    val newBean = PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean()
                    newBean.abbreviationTitle = bean.abbreviationTitle
                    newBean.title = bean.title
                    newBean.code = bean.code

                    // A status entry is marked by comparing its abbreviationTitle with the stored
                    // name, in the same way as types.
                    newBean.isSelected = bean.abbreviationTitle == currentSelectedTypeStatus

                    listSelect.add(newBean)
                }
            }
            else -> {}
        }
        // An empty cache means the options have not been loaded yet, so a request is sent with
        // showDialog true and the dialog is not shown in this call.
        if (listSelect.isEmpty()) {
            // 没有数据
            when (type) {
                CONDITION_SELECT_DIALOG_TYPE_BANK_CARD -> {
                    // 请求银行卡
                    requestBankCards(true)

                }
                CONDITION_SELECT_DIALOG_TYPE_TYPE -> {
                    // 请求 交易类型
                    requestTRBusinessList(true)
                }
                CONDITION_SELECT_DIALOG_TYPE_STATUS -> {
                    // 请求 交易状态
                    requestTRStatusList(true)
                }
                else -> {

                }
            }
        } else {
            // The second notify publishes the refilled rows. The dialog is shown only if it is not
            // already on screen, so calling this again just refreshes the options.
            adapterSelect?.notifyDataSetChanged()
            dialogSelect?.run {
                if (!isShowing) show()
            }
        }
    }

    /**
     * 隐藏 条件筛选 dialog
     */
    fun hideSelectDialog() {
        // Safe to call when the dialog is null or already hidden; every option, All and Cancel
        // handler ends here.
        dialogSelect?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }
    // endregion

    override fun onLoadMoreRequested() {
        // Continues paging with the stored filter codes, passing statusCode as confirmFlag.
        // isRefresh is false, so page goes up by one; showDialog is also false.
        requestTRCompletedList(statusCode, tradeAcco, capitalMode, fundBusinCode, code, false, false)
    }

    // region model
    /**
     * 请求 交易类别
     */
    override fun requestTRBusinessList(showDialog: Boolean) {
        // The cast assumes mModel implements this contract's Model; any other model makes the call
        // throw ClassCastException.
        val observable = (mModel as PubTRCompletedFragmentContract.Model).requestTRBusinessList()
        // The response is handled by the subscribed observer, which receives showDialog, this
        // presenter and the context.
        observable.subscribe(PubTRCompletedFragmentPresenterRequestTRBusinessListClosure(showDialog, this, mContext))
    }

    /**
     * 请求 交易状态
     */
    override fun requestTRStatusList(showDialog: Boolean) {
        val observable = (mModel as PubTRCompletedFragmentContract.Model).requestTRStatusList()
        observable.subscribe(PubTRCompletedFragmentPresenterRequestTRStatusListClosure(showDialog, this, mContext))
    }

    /**
     * 请求 交易列表
     * @param tradeAcco 交易帐户
     */
    override fun requestTRCompletedList(
        confirmFlag: String,
        tradeAcco: String,
        capitalMode: String,
        fundBusinCode: String,
        fundCode: String,
        isRefresh: Boolean,
        showDialog: Boolean
    ) {
        // The parameters shadow the presenter fields of the same names, so only page is changed on
        // the presenter here. For example, refresh gives page 1, and two later load-mores request
        // pages 2 and 3.
        if (isRefresh) {
            page = 1
            // Load-more is turned off while the first page is fetched; nothing in this method
            // turns it back on.
            adapter?.setEnableLoadMore(false)
        } else {
            page += 1
        }
        val observable = (mModel as PubTRCompletedFragmentContract.Model).requestTRCompletedList(page, confirmFlag, tradeAcco, capitalMode, fundBusinCode, fundCode)
        // isRefresh is passed on to the observer along with the flags, and updateList takes the
        // same flag to decide whether to clear.
        observable.subscribe(PubTRCompletedFragmentPresenterRequestTRCompletedListClosure(showDialog, this, isRefresh, mContext))
    }

    override fun requestBankCards(showDialog: Boolean) {
        // Bank card options are requested with showDialog passed through; showSelectDialog calls
        // this when its bank card cache is empty.
        val observable = (mModel as PubTRCompletedFragmentContract.Model).requestBankCards()
        observable.subscribe(PubTRCompletedFragmentPresenterRequestBankCardsClosure(showDialog, this, mContext))
    }
    // endregion

    // region observer callback
    fun checkListSucc() {
    }
    // endregion

    /**
     * 更新列表数据
     */
    fun updateList(isRefresh: Boolean, list: List<PubTRCompletedFragmentModel.PubTRCompletedBean>?) {
        // On refresh, the old rows are cleared and the list scrolls to the top before any new rows
        // are added, so the first page replaces the content.
        if (isRefresh) {
            adapter.run {
                listData.clear()
                notifyDataSetChanged()
                this@PubTRCompletedFragmentPresenter.rv.scrollToPosition(0)
            }
        }
        // Null or empty input returns early. After a refresh this leaves listData empty, so the
        // adapter shows the empty view.
        if (list == null || list.isEmpty()) {
            return
        }

        for (bean in list) {
            val newBean = PubTRCompletedFragmentModel.PubTRCompletedCustomBean()
            // Fields used as identifiers or codes fall back to an empty string, while display text
            // falls back to "--".
            newBean.allotNo = bean.allot_no ?: ""
            newBean.transactionTypeCode = bean.fund_busin_code ?: ""
            newBean.transactionTypeText = bean.fund_busin_code_text ?: ""
            newBean.fundName = bean.fund_name ?: "--"
            newBean.fundCode = bean.fund_code ?: "--"

            newBean.bankName = bean.bank_name ?: "--"
            // bankCardName, the value the row shows, is filled from bank_name, the same source as
            // bankName.
            newBean.bankCardName = bean.bank_name ?: "--"

            // Missing balance or shares become "--", which the row then shows with the unit suffix
            // appended.
            newBean.amount = bean.balance?.normal() ?: "--"
            newBean.share = bean.shares?.normal() ?: "--"

            newBean.statusCodeText = bean.confirm_flag_text ?: "--"
            // The order time is parsed with seconds and formatted without them, so a value ending
            // in ":45" loses that part. An empty or null order_datetime shows as "--".
            newBean.time = if ((bean.order_datetime ?: "").isEmpty()) "--" else DateUtils2.date2String(DateUtils2.string2Date(bean.order_datetime ?: "", "yyyy-MM-dd HH:mm:ss"), SimpleDateFormat("yyyy-MM-dd HH:mm"))

            listData.add(newBean)
        }
        // One notify after the loop redraws every appended row.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Renders each option's title, and sets the TextView's selected state from isSelected so
     * selector-based styling in the layout can highlight the current choice.
     */
    class AadapterPubTRCompletedConditionSelect(data: List<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean>) : BaseQuickAdapter<PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean, BaseViewHolder>(R.layout.item_pub_tr_completed_condition_select, data) {
        override fun convert(helper: BaseViewHolder, item: PubTRCompletedFragmentModel.CustomPubTRCompletedConditionSelectBean) {
            helper.setText(R.id.tv, item.title)

            // 选中状态UI刷新
            val tv = helper.getView<TextView>(R.id.tv)
            // Set on every bind because rows are recycled; skipping it would carry a highlight
            // over to another option.
            tv.isSelected = item.isSelected
        }
    }
    /**
     * Renders one completed transaction. The badge colour, badge text and tip are chosen from
     * transactionTypeCode; share-based types show the share in the tip, and the purchase and
     * fixed-investment types show the amount.
     */
    class AdapterPubTransactionRecordCompleted(data: List<PubTRCompletedFragmentModel.PubTRCompletedCustomBean>) : BaseQuickAdapter<PubTRCompletedFragmentModel.PubTRCompletedCustomBean, BaseViewHolder>(R.layout.item_pub_tr_completed, data) {
        override fun convert(helper: BaseViewHolder, item: PubTRCompletedFragmentModel.PubTRCompletedCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                    .setText(R.id.tvStatus, item.statusCodeText)
                    .setText(R.id.tvBankCardName, item.bankCardName)
                    .setText(R.id.tvTime, item.time)

            // 业务类型
            val ivBusinessType = helper.getView<ImageView>(R.id.ivBusinessType)
            val tvBusinessType = helper.getView<TextView>(R.id.tvBusinessType)

            // Used as the tip for the dividend type and as the badge text when transactionTypeText
            // is null.
            val empty = "--"
            when (item.transactionTypeCode) {
                BUSINESS_TYPE_APPLY_CODE_FHFS -> {
                    // 分红方式
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_red_stroke_1dp)
                    // Colours are read through mContext, the adapter's own context, with the
                    // resources getColor overload that takes no theme.
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.tl_color_red))
                    tvBusinessType.text = "\u5206\u7ea2\n\u65b9\u5f0f"
                    helper.setText(R.id.tvTip, empty)
                }
                BUSINESS_TYPE_APPLY_CODE_SH -> {
                    // 赎回
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    tvBusinessType.text = "\u8d4e\u56de"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                // Both conversion directions and the plain conversion code share one green badge
                // and one label, with the share in the tip.
                BUSINESS_TYPE_APPLY_CODE_ZH_OUT -> {
                    // 转换转出
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "\u8f6c\u6362"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                BUSINESS_TYPE_APPLY_CODE_ZH_IN -> {
                    // 转换转入
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "\u8f6c\u6362"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                BUSINESS_TYPE_APPLY_CODE_ZH -> {
                    // 转换
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "\u8f6c\u6362"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                BUSINESS_TYPE_APPLY_CODE_DT -> {
                    // 定投
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_blue_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.tl_color_blue))
                    tvBusinessType.text = "\u5b9a\u6295"
                    helper.setText(R.id.tvTip, "${item.amount}\u5143")
                }
                BUSINESS_TYPE_APPLY_CODE_SG -> {
                    // 申购
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_orange_ffab3e_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_orange_ffab3e))
                    tvBusinessType.text = "\u7533\u8d2d"
                    helper.setText(R.id.tvTip, "${item.amount}\u5143")
                }
                BUSINESS_TYPE_APPLY_CODE_RG_XWQR -> {
                    // 认购
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_orange_ffab3e_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_orange_ffab3e))
                    tvBusinessType.text = "\u8ba4\u8d2d"
                    helper.setText(R.id.tvTip, "${item.amount}\u5143")
                }
                // The two custody codes reuse the green conversion style but have their own
                // two-line labels.
                BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_OUT -> {
                    // 托管转出
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "\u6258\u7ba1\n\u8f6c\u51fa"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                BUSINESS_TYPE_CONFIRM_CODE_TG_ZH_IN -> {
                    // 托管转入
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_green_76cf4f_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.green_76cf4f))
                    tvBusinessType.text = "\u6258\u7ba1\n\u8f6c\u5165"
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
                else -> {
                    ivBusinessType.setBackgroundResource(R.drawable.shape_circle_grey_99_stroke_1dp)
                    tvBusinessType.setTextColor(mContext.resources.getColor(R.color.text_color_99))
                    // Codes not listed above get a grey badge built from the server's type text
                    // instead of a fixed label.
                    var leftStrBusinessType = item.transactionTypeText ?: empty

                    // 最多取4个字，超过2个字时分两行显示
                    val leftStr = if (leftStrBusinessType.length > 4) {
                        leftStrBusinessType.substring(0, 4)
                    } else {
                        leftStrBusinessType
                    }
                    var leftStrLeft = ""
                    var leftStrRight = ""
                    if (leftStr.length > 2) {
                        leftStrLeft = leftStr.substring(0, 2)
                        leftStrRight = leftStr.substring(2)
                    } else {
                        leftStrLeft = leftStr
                    }

                    tvBusinessType.text = if (leftStrRight.isNotEmpty()) "$leftStrLeft\n$leftStrRight" else leftStrLeft
                    helper.setText(R.id.tvTip, "${item.share}\u4efd")
                }
            }

            // 最后一行隐藏分割线
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
