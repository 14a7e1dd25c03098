/*
 * Shows a user's fund trade records in three tabs: today's applications, pending confirmation, and
 * confirmed history. The tab view reports a Mode, and modeChangedListener maps it to an index into
 * types. It clears the shown rows when the tab changes, then fills them from a per-tab cache or a
 * network request. Every path ends in notifyUI, which refreshes the list height, the adapter and
 * the load-more state. Only the history tab is paged. Only the pending tab lets a row be
 * cancelled, through a password dialog.
 */
package com.pelranor.tianlang.activity

import android.annotation.TargetApi
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.TextView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.FundRecordSureSucBean
import com.pelranor.tianlang.bean.FundRecordToDayBean
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.model.pub.PublicFundModel
import com.pelranor.tianlang.mvvm.model.pub.TradeRuleModel
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.JListView
import com.pelranor.tianlang.views.LoginTextView
import com.pelranor.tianlang.views.Mode
import com.pelranor.tianlang.views.OnModeChangedListener
import com.pelranor.tianlang.views.TLTabView
import com.pelranor.tianlang.views.alipay.OnOperatorCallBack
import com.pelranor.tianlang.views.jdialog.JDialogBuilder
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class FundRecordActivity : BasePushActivity() {
    /**
     * Rows the adapter shows. getView reads this list directly, and judgeType clears it whenever
     * the tab changes.
     */
    private val listData = ArrayList<FundRecordBean>()
    /**
     * Cache for the confirmflag=9 request, shown under types[1] (centre tab). repealSuc removes
     * from it by the same position as from listData.
     */
    private val listDataToday = ArrayList<FundRecordToDayBean>()
    private val pageSize = 15
    /**
     * Every history page received so far, in arrival order. onItemClick indexes it by list
     * position.
     */
    private val listDataSureSuc = ArrayList<FundRecordSureSucBean>()
    /**
     * Next history page to request. It starts at 1 and is post-incremented on each request.
     */
    private var pageno = 1

    /**
     * Index 0, 1 and 2 match Mode.left, centre and right, and judgeType uses them as indexes.
     */
    internal val types = arrayOf("today", "unsure", "history")
    internal var type = types[0]
    /**
     * Cache for the today=1 request, shown under types[0] (left tab).
     */
    private val listDataUnsure = ArrayList<FundRecordToDayBean>()

    /**
     * Initial tab given to TLTabView in initViews; initDatas may change it from the intent.
     */
    var mode = Mode.left


    /**
     * 模式切换监听器
     */
    private val modeChangedListener = object : OnModeChangedListener {
        // Only the left tab shows tvDescribe and fetches its text through DescribeUpdater.
        // judgeType must run before the handle call, so the old rows are cleared before new ones
        // are appended.
        override fun onChanged(mode: Mode) {
            when (mode) {
                Mode.left -> {
                    judgeType(0)
                    handleUnsure()
                    findViewById<TLTextView>(R.id.tvDescribe).visibility = View.VISIBLE
                    TradeRuleModel.fetch(DescribeUpdater(this@FundRecordActivity))
                }
                Mode.centre -> {
                    judgeType(1)
                    handleToDay()
                    findViewById<TLTextView>(R.id.tvDescribe).visibility = View.GONE
                }
                Mode.right -> {
                    judgeType(2)
                    handleSureSuc()
                    findViewById<TLTextView>(R.id.tvDescribe).visibility = View.GONE
                }
                else -> {
                }
            }
            // Runs at once, so cached data shows immediately. When a request was started, its
            // callback calls notifyUI again.
            notifyUI()

        }
    }

    /**
     * 刷新监听器
     */
    private val onJRefreshListener = object : JRefreshListener {
        override fun onRefresh() {

        }

        override fun onTimeOut(time: Long) {

        }

        // Ends the refresh spinner, updates the list state and shows a short "no more" message.
        private fun showNoMoreHint(activity: FundRecordActivity) {
            val refreshLayout = activity.findViewById<JRefreshLayout>(R.id.refreshLayout)!!
            refreshLayout.finishRefresh()
            activity.notifyUI()
            JTopBarUtils.showShort(activity.tlRootView, "没有更多了")
        }

        // Only the history tab loads more. Other tabs have one unpaged list, so they just show the
        // no-more hint.
        override fun onLoad(refresh: Boolean) {
            if (type == types[2]) {// 确认
                // For example, with pageno 2 this sends "2" and leaves pageno at 3.
                requestSureSucList((pageno++).toString() + "")
            } else {
                // The 100 ms delay lets the load gesture settle before the spinner is closed.
                LoadHandler().postDelayed(Runnable { showNoMoreHint(this@FundRecordActivity) }, 100)
            }
        }
    }


    /**
     * Built from the application context, and bound to the same listData instance the activity
     * mutates.
     */
    private val adapterList = FundRecordAdapter(MainApplication.getInstance(), listData)

    /**
     * Reloads whichever tab is current by replaying its mode through the listener.
     */
    override fun doHttp() {
        if (type == types[0]) {
            modeChangedListener.onChanged(Mode.left)
        } else if (type == types[1]) {
            modeChangedListener.onChanged(Mode.centre)
        } else if (type == types[2]) {
            modeChangedListener.onChanged(Mode.right)
        }
    }


    /**
     * Cancels one pending order. The server call goes through the Alipay-style password dialog,
     * with the trade password sent as "tradepwd".
     */
    internal fun actionPay(entity: FundRecordBean, position: Int) {
        val paramsMap = HashMap<String, String>()
        paramsMap["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        // !! throws if the bean has no serial or account.
        paramsMap["applyserial"] = entity.applySerial!!
        paramsMap["t_acco"] = entity.tAcco!!
        val dialogManager = DialogManager.getInstance(false)
        dialogManager.showAliPayDialog(this, ApiUrls.publicFundRepeal, paramsMap, "tradepwd", object : OnOperatorCallBack {

            override fun onForgetPwd() {
                ActivityModel(this@FundRecordActivity).toForgotTradePwdActivity()
            }

            override fun onRequestSuc(result: String?) {
                JTopBarUtils.showLong(tlRootView, "撤销成功")
                // Refreshes an open PublicAssetsActivity, if one is found, so its asset totals
                // reflect the cancellation.
                val activity = ActivityFinder.findActivity(PublicAssetsActivity::class.java)
                activity?.update()
                repealSuc(position)
            }

            override fun onRequestFail(e: Throwable?) {
                remind(e)
            }
        })

    }


    /**
     * 确认成功
     */
    private fun handleSureSuc() {
        // An empty cache means first entry to the tab. The cache is never cleared, so later
        // entries rebuild the rows from it without a request.
        if (listDataSureSuc.size <= 0) {
            loadingDialog.show()
            pageno = 1
            // Resets paging, so the first request sends "1" and pageno becomes 2.
            requestSureSucList((pageno++).toString() + "")
        } else {
            addSureSucItems(null)
        }

    }

    /**
     * 当日申请
     */
    private fun handleUnsure() {
        // Requests only when the cache is empty. Otherwise it converts the cached beans into rows.
        if (listDataUnsure.size <= 0) {
            requestUnsure()
        } else {
            listData.addAll(PublicFundModel().putUnsureOrTodayData(listDataUnsure))
        }
    }


    /**
     * 待确认
     */
    private fun handleToDay() {
        if (listDataToday.size <= 0) {
            requestToday()
        } else {
            listData.addAll(PublicFundModel().putUnsureOrTodayData(listDataToday))
        }
    }


    /**
     * Binds the adapter, and sets the refresh layout to load-more mode, driven by the surrounding
     * ScrollView.
     */
    private fun initRecyclerView() {
        val listView = findViewById<JListView>(R.id.listView)
        listView.setAdapter(adapterList)
        val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)!!
        refreshLayout.setRefreshMode(com.pelranor.tianlang.views.jrefresh.Mode.MODE_LOAD, findViewById<View>(R.id.scrollView) as ScrollView)
        refreshLayout.setOnRefreshListener(onJRefreshListener)
    }

    /**
     * 类别判断
     */
    private fun judgeType(i: Int) {
        // Clears rows only on a real tab change. Staying on the same tab keeps the existing rows.
        if (type != types[i]) {
            listData.clear()
            notifyUI()
        }
        type = types[i]
    }

    /**
     * Called after every data change. ViewUtils.fixListViewHeight runs before
     * notifyDataSetChanged.
     */
    private fun notifyUI() {
        val listView = findViewById<JListView>(R.id.listView)
        ViewUtils.fixListViewHeight(listView)
        adapterList.notifyDataSetChanged()
        val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        // Closes load-more unless the layout still reports it as loading. The branches below then
        // set the final footer state.
        if (!refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        // The today tab shows the tvNoData label when empty. The others hide it and mark the
        // footer "no more" instead.
        if (type == types[0]) {
            if (listData.size == 0) {
                findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
            }
            refreshLayout.finishLoadMore()
        } else {
            findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
            if (listData.size == 0) {
                refreshLayout.finishNoMore()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }


    /**
     * A non-null list appends just that page. null rebuilds from the whole cache, which is used
     * when re-entering the tab. Rows keep the cache's order, which onItemClick relies on.
     */
    private fun addSureSucItems(list: List<FundRecordSureSucBean>?) {
        val PFM = PublicFundModel()
        if (list != null) {
            for (l in list) {
                listData.add(PFM.parseSureSuc(l))
            }
        } else {
            for (l in listDataSureSuc) {
                listData.add(PFM.parseSureSuc(l))
            }
        }
    }

    /**
     * Cancel is only enabled on the types[1] tab, whose rows come from listDataToday. So the same
     * position is removed from both lists.
     */
    private fun repealSuc(position: Int) {
        listData.removeAt(position)
        listDataToday.removeAt(position)
        // Clearing the today=1 cache makes the left tab request fresh data on its next visit.
        listDataUnsure.clear()
        notifyUI()
    }

    /**
     * 获取确认成功列表数据
     *
     * @param page 页数
     */
    private fun requestSureSucList(page: String) {
        val map = HashMap<String, String>()
        map["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        map["page"] = page
        map["page_size"] = pageSize.toString() + ""
        // Pages are cached even when the user has left the tab. Rows are added only if history is
        // still showing. An empty or null page just shows the no-more-data message.
        PublicFundModel().requestSure(this, ApiUrls.publicFundHistoryTradeRecordNew, map) { list ->
            if (list != null && list.isNotEmpty()) {
                listDataSureSuc.addAll(list)
                if (type == types[2]) {
                    addSureSucItems(list)
                }
            } else {
                JTopBarUtils.showShort(tlRootView, getString(R.string.no_more_data))
            }
            notifyUI()
        }
    }

    /**
     * 当日申请列表数据
     */
    private fun requestUnsure() {
        val map = HashMap<String, String>()
        val tok = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        map["tok"] = tok
        map["today"] = "1"// 当日申请参数
        PublicFundModel().requestTodayOrUnsure(this, ApiUrls.publicFundTodayRecordNew, map) { list -> handleTodayOrUnsureResult(list, listDataUnsure) }
    }

    /**
     * 待确认列表数据
     */
    private fun requestToday() {
        val map = HashMap<String, String>()
        val tok = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        map["tok"] = tok
        map["confirmflag"] = "9"// 待确认参数
        PublicFundModel().requestTodayOrUnsure(this, ApiUrls.publicFundUnsureTradeRecordNew, map) { list -> handleTodayOrUnsureResult(list, listDataToday) }
    }

    /**
     * Opens a detail dialog, only for history rows. ClickUtils.isValidClick filters repeated
     * clicks first.
     */
    private fun onItemClick(activity: FundRecordActivity, adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        if (!ClickUtils.isValidClick()) {
            return
        }
        if (activity.type != activity.types[2]) {
            return
        }
        val dialog: JDialog? = JDialogBuilder().create(activity, R.layout.fund_record_sure_suc_detail_dialog_layout)
        // Position i maps to listDataSureSuc because addSureSucItems adds one row per bean in the
        // same order.
        val data = activity.listDataSureSuc[i]
        if (dialog == null) {
            return
        }

        val dialogLayout = dialog.dialogLayout
        dialogLayout.findViewById<TLTextView>(R.id.tvTitle).text = data.name
        dialogLayout.findViewById<TLTextView>(R.id.tvApply).text = data.applydate
        dialogLayout.findViewById<TLTextView>(R.id.tvSure).text = data.confirmdate
        dialogLayout.findViewById<TLTextView>(R.id.tvSum).text = data.tc_sum.toString()
        dialogLayout.findViewById<TLTextView>(R.id.tvShare).text = data.tc_share.toString()
        // Net value is shown with 4 decimals, or as an empty string when null.
        dialogLayout.findViewById<TLTextView>(R.id.tvValue).text = data.netvalue?.formatToPoint(4) ?: ""
        dialogLayout.findViewById<TLTextView>(R.id.tvCost).text = data.poundage.toString()
        dialogLayout.findViewById<TLTextView>(R.id.tvStatus).text = data.op_stat
        dialogLayout.findViewById<TLTextView>(R.id.tvWay).text = data.bankname
        dialogLayout.findViewById<TLTextView>(R.id.tvOperate).text = data.op_type

        dialogLayout.findViewById<LoginTextView>(R.id.tvClose).setOnClickListener { v -> dismissDialog(dialog, v) }
        dialog.show()
    }

    /**
     * hide() is used rather than dismiss, so the dialog object is not released here.
     */
    private fun dismissDialog(dialog: JDialog, view: View) {
        dialog.hide()
    }

    /**
     * Shared callback for both single-page requests. A null list adds nothing, but notifyUI still
     * runs to end the spinners.
     */
    fun handleTodayOrUnsureResult(list: List<FundRecordToDayBean>?, dataSource: ArrayList<FundRecordToDayBean>) {
        if (list != null) {
            dataSource.addAll(list)
            // The cache identity decides which tab the data belongs to: listDataUnsure is
            // types[0], anything else is types[1].
            val owner = if (dataSource === listDataUnsure) types[0] else types[1]
            if (type == owner) {
                // Appends rows for the whole cache, and only if that tab is still showing when the
                // response arrives.
                listData.addAll(PublicFundModel().putUnsureOrTodayData(dataSource))
            }
        }
        notifyUI()

    }


    /**
     * An intent "status" of "1", "2" or "3" opens the left, centre or right tab. Any other value,
     * or none, keeps the today tab.
     */
    override fun initDatas() {
        super.initDatas()
        val status = intent.getStringExtra("status")
        LogUtils.d(className, "status=$status")
        if (status != null) {
            when (status) {
                "1" -> {
                    type = types[0]
                    mode = Mode.left
                }
                "2" -> {
                    type = types[1]
                    mode = Mode.centre
                }
                "3" -> {
                    type = types[2]
                    mode = Mode.right
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun initViews() {
        setJTitle("基金交易记录")
        initRecyclerView()
        val tlTabView = findViewById<TLTabView>(R.id.tlTabView)
        // The tab titles are given in left, centre, right order.
        tlTabView.initView("当日申请", "待确认", "确认记录", mode, modeChangedListener)
    }

    override fun getContentRes(): Int = R.layout.activity_fund_record

    override fun setListener() {
        val activity = this
        val listView = findViewById<JListView>(R.id.listView)
        listView.setOnItemClickListener { adapterView, view, i, l -> onItemClick(activity, adapterView, view, i, l) }
    }

    /**
     * Inner class, so it can read the outer type and listData and call actionPay.
     */
    inner class FundRecordAdapter(applicationContext: MainApplication, list: ArrayList<FundRecordBean>):JBaseAdapter<FundRecordBean>(  applicationContext, list) {
        /**
         * Asks for confirmation before cancelling. actionPay runs only when the user confirms.
         */
        private fun showCancelConfirm(act:FundRecordActivity, bean: FundRecordBean, posi:Int, view:View){
            AlertModel().showIosDoubleAlert(
                act ,
            "撤单确认",
                "如您确认撤销本次交易，撤单款将于T+2日划往您支付使用的银行账户，请确认是否撤销？"
            ) {
                if (it) {
                    actionPay(bean, posi)
                }
            }
        }

        /**
         * Reuses convertView through its ViewHolder tag, and inflates fund_record_item only for
         * new views.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            lateinit var vv: View
            val holder: ViewHolder
            if (convertView == null) {
                var act = this@FundRecordActivity
                vv = LayoutInflater.from(act.getApplicationContext()).inflate(R.layout.fund_record_item, null)
                holder = ViewHolder()
                holder.tvName = vv.findViewById<TextView>(R.id.tvName)
                holder.tvTime = vv.findViewById<TextView>(R.id.tvTime)
                holder.tvAsset = vv.findViewById<TextView>(R.id.tvAsset)
                holder.tvStatus = vv.findViewById<TextView>(R.id.tvStatus)
                holder.tvSure = vv.findViewById<TextView>(R.id.tvSure)
                holder.tvOperate = vv.findViewById<TextView>(R.id.tvOperate1)
                vv.tag = holder

            } else {
                vv = convertView
                holder = vv.tag as ViewHolder
            }
            val dataI = listData[position]
            holder.tvName?.text = dataI.name
            holder.tvTime?.text = dataI.time
            // Uses INVISIBLE rather than GONE, so the row layout keeps its space when there is no
            // asset text.
            if (StringUtils2.isEmpty(dataI.asset)) {
                holder.tvAsset?.visibility = View.INVISIBLE
            } else {
                holder.tvAsset?.visibility = View.VISIBLE
                holder.tvAsset?.text = dataI.asset
            }
            holder.tvStatus?.text = dataI.status
            holder.tvSure?.setText(dataI.sure);
            // Green only for the exact text "确认成功". Every other value is red.
            if (dataI?.sure == "确认成功")
                holder.tvSure?.setTextColor(getJColor(R.color.green))
            else
                holder.tvSure?.setTextColor(getJColor(R.color.tl_color_red))

            // The cancel button is visible only on the types[1] tab. There it is enabled and blue
            // only when the row is cancelable, and grey otherwise.
            var isBuy = type == types[1]
            holder.tvOperate?.visibility = if (isBuy) View.VISIBLE else View.INVISIBLE
            holder.tvOperate?.isEnabled = isBuy
            if (isBuy)
                {
                    holder.tvOperate?.setTextColor(getJColor(if (dataI.cancelable) R.color.tl_color_blue else R.color.gray_text))
                    holder.tvOperate?.isEnabled = dataI.cancelable
                }
            // The listener is set on every row, but on other tabs the button is invisible and
            // disabled.
            holder?.tvOperate?.setOnClickListener {
                showCancelConfirm(this@FundRecordActivity, dataI, position, it);
            }

            return vv!!
        }

        inner class ViewHolder {
            var tvName: TextView? = null
            var tvAsset: TextView? = null
            var tvSure: TextView? = null
            var tvTime: TextView? = null
            var tvStatus: TextView? = null
            var tvOperate: TextView? = null
        }
    }
    /**
     * Callback for TradeRuleModel.fetch. It puts the trade_record rule text into tvDescribe.
     */
    private class DescribeUpdater(val act:FundRecordActivity):  (TradeRuleModel)-> Unit {
        override fun invoke(model: TradeRuleModel) {
            val str = model.fetch(TradeRuleModel.Type.trade_record)
            val tv = act.findViewById<TLTextView>(R.id.tvDescribe) as TLTextView
            tv.setText(str)
        }
    }
    /**
     * Subclass of the no-argument Handler, so it posts to the looper of the thread that creates
     * it; onLoad uses it to post the delayed no-more hint.
     */
    private class LoadHandler:Handler() {
    }

}
