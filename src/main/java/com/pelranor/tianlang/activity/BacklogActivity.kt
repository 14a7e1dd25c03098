/*
 * Loads the user's pending to-do items from the server, converts each raw record into a display
 * bean, and shows them in a pull-to-refresh list. doHttp starts the request. A successful response
 * fills listDataBacklog, which the inner adapter shares by reference, and notifyUi then redraws
 * it. Each row's button or tab calls modifyBacklog with a do_type and the row position. A
 * successful change removes that row and calls update on any open asset or detail screen. A
 * loading dialog is shown before each request and dismissed in both its success and error
 * callbacks.
 */
package com.pelranor.tianlang.activity

import android.app.Activity
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.bean.MineBacklogBean
import com.pelranor.tianlang.bean.MineBacklogNewBean
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicAssetsActivity
import com.pelranor.tianlang.mvvm.view.mine.pub.PublicIncomeDetailActivity
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.recycler.DividerItemDecoration
import com.pelranor.tianlang.recycler.JLinearLayoutManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.TabChooseView2
import com.pelranor.tianlang.views.jrefresh.JRecyclerView
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.Mode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class BacklogActivity : TLBaseActivity() {
    private val listDataBacklog = ArrayList<MineBacklogBean>()
    /**
     * The adapter is given this same list instance, so rows added to or removed from
     * listDataBacklog are exactly what it displays.
     */
    private val adapter = BacklogAdapter(MainApplication.getInstance(), listDataBacklog)

    override fun getContentRes(): Int = R.layout.activity_backlog
    override fun initViews() {
        setJTitle("我的待办")

        findViewById<JRecyclerView>(R.id.recyclerView)?.layoutManager = JLinearLayoutManager(applicationContext)

        val dividerItemDecoration = DividerItemDecoration(this, 1)
        dividerItemDecoration.setDividerSize(DensityUtils.dp2px(10f))
        findViewById<JRecyclerView>(R.id.recyclerView)?.addItemDecoration(dividerItemDecoration)

        findViewById<JRecyclerView>(R.id.recyclerView)?.adapter = adapter

        // Ties the refresh layout to the recycler view in normal mode.
        findViewById<JRefreshLayout>(R.id.refreshLayout)?.setRefreshMode(Mode.MODE_NORMAL, findViewById<JRecyclerView>(R.id.recyclerView))

    }

    override fun initDatas() {

    }

    override fun doHttp() {
        requestBacklogList()
    }

    override fun setListener() {
    }

    /**
     * 请求待办列表
     */
    private fun requestBacklogList() {
        // Dismissed in onBacklogListLoaded or onBacklogListFailed, whichever callback fires.
        getLoadingDialog().show()

        HttpManager.getInstance(this).postForm(ApiUrls.BACKLOG_LIST, null)
                .onSuccess { result -> onBacklogListLoaded(result) }
                .onError { error -> onBacklogListFailed(error) }
    }

    private fun onBacklogListLoaded(result: String) {
        getLoadingDialog().dismiss()

        LogUtils.d(className, "请求待办成功：$result")

        // Read from the top level of the response, not from each item, and later used in the
        // adapter's risk-level hint dialog.
        val riskAbilityStr = JsonManager.getInstance().optStringOrDefault(result, "riskabilitystr")

        val list = JsonUtils.parseArray(JsonManager.getInstance().optString2(result, "data"), MineBacklogNewBean::class.java)
        // Items are appended without clearing the list first, so every successful load adds to
        // what is already held. A null or empty list appends nothing and leaves riskabilitystr
        // unchanged, but notifyUi still runs.
        if (list != null && list.size > 0) {
            for (serialInfo in list) {
                val bean = MineBacklogBean()

                // Each missing field becomes "--". These placeholders are displayed and are also
                // sent back unchanged as request parameters by modifyBacklog.
                bean.fundname = if (serialInfo.fund_name != null) serialInfo.fund_name else "--"
                bean.fundcode = if (serialInfo.fund_code != null) serialInfo.fund_code else "--"
                bean.risklevelStr = if (serialInfo.fund_risk_str != null) serialInfo.fund_risk_str else "--"
                bean.requestno = if (serialInfo.allot_no != null) serialInfo.allot_no else "--"
                bean.content = if (serialInfo.content != null) serialInfo.content else "--"
                bean.businflagstr = "--"
                // This code selects the row layout in the adapter's when block, for example "090"
                // shows the tab pair.
                bean.businflag = if (serialInfo.fund_busin_code != null) serialInfo.fund_busin_code else "--"
                bean.serialno = if (serialInfo.todo_serial_no != null) serialInfo.todo_serial_no else "--"
                bean.warningtype = if (serialInfo.warning_type != null) serialInfo.warning_type else "--"
                // The empty default is not "1", so a record without btn_go treats its left tab as
                // disabled.
                bean.canGo = if (serialInfo.btn_go != null) serialInfo.btn_go else ""

                listDataBacklog.add(bean)
            }

            adapter.riskabilitystr = riskAbilityStr
        }

        notifyUi(findViewById(R.id.refreshLayout), listDataBacklog, adapter)
    }

    private fun onBacklogListFailed(error: Throwable?) {
        getLoadingDialog().dismiss()
        // A null error only dismisses the dialog; nothing is logged.
        if (error == null) return
        LogUtils.d(className, "请求待办失败：" + error.message)
    }

    internal inner class BacklogAdapter(application: MainApplication, data: ArrayList<MineBacklogBean>) : BaseAdapter<MineBacklogBean>(application, R.layout.mine_backlog_item_layout, data) {
        var riskabilitystr = ""

        override fun convert(holder: ViewHolder?, bean: MineBacklogBean?, position: Int) {
            // String templates print a null field as "null", so a null bean shows "null(null)".
            holder?.getTextView(R.id.fundName)?.text = "${bean?.fundname}(${bean?.fundcode})"
            holder?.getTextView(R.id.tv_title_risk_level)?.text = bean?.risklevelStr
            holder?.getTextView(R.id.fundAmount)?.text = bean?.content

            val btnModify = holder?.getTextView(R.id.btnModify)
            val tabChooseView = holder?.getView(R.id.tabChoose2) as TabChooseView2?
            var title = "基金风险等级变更"
            // "BBB" and "AAA" show the single modify button with their own titles. "090" hides the
            // button and shows the two-tab chooser instead. Any other code, or a null bean, keeps
            // the default title and shows the button.
            when (bean?.businflag) {
                "BBB" -> {
                    title = "投资人风险承受能力变动"
                    btnModify?.visibility = View.VISIBLE
                    tabChooseView?.visibility = View.GONE
                }
                "AAA" -> {
                    title = "产品风险等级变动"
                    btnModify?.visibility = View.VISIBLE
                    tabChooseView?.visibility = View.GONE
                }
                "090" -> {
                    title = "定投"
                    btnModify?.visibility = View.GONE
                    tabChooseView?.visibility = View.VISIBLE
                }
                else -> {
                    btnModify?.visibility = View.VISIBLE
                    tabChooseView?.visibility = View.GONE
                }
            }
            val serialNo: String? = bean?.requestno
            // requestno defaults to "--" during parsing, so "无" appears only when the server sent
            // an empty string that StringUtils2.isEmpty reports as empty.
            holder?.getTextView(R.id.orderNo)?.text = if (StringUtils2.isEmpty(serialNo)) "无" else serialNo
            holder?.getTextView(R.id.actionTypeName)?.text = title

            // True only for the exact string "1". The left tab is enabled and colored blue on
            // true, and greyed on false.
            val canGo = "1" == bean?.canGo
            tabChooseView?.tvLeft?.setEnable(canGo, getJColor(if (canGo) R.color.tl_color_blue else R.color.gray_text))
            tabChooseView?.setOnTabTitleListener(object : TabChooseView2.OnTabTitleListener {
                override fun onClick(view: View?, tab: Int) {
                    // Tab 1 maps to do_type 0 and any other tab maps to 1. For example, tab 1 with
                    // canGo true sends 0 immediately. Tab 1 with canGo false shows the risk hint
                    // and sends 1 on confirm. The other tab shows the termination warning and
                    // sends 1 on confirm.
                    var type = 1
                    if (tab == 1) {
                        type = 0
                    }
                    if (tab == 1) {
                        if (canGo) {
                            modifyBacklog(type, position)
                        } else {
                            val hintStr = "由于您的风险等级是" + riskabilitystr + ", 只能申购符合您风险等级的基金产品"
                            DialogManager.getInstance().showIosDialogSingle(this@BacklogActivity, "温馨提醒", hintStr) { type = 1; modifyBacklog(type, position) }
                        }
                    } else {
                        val hintStr = "定投终止后，将不再进行定投交易，且该定投计划不能恢复！"
                        DialogManager.getInstance().showIosDialogSingle(this@BacklogActivity, "温馨提醒", hintStr) { modifyBacklog(type, position) }
                    }
                }
            })

            // The single button always sends do_type 0, with no confirmation dialog.
            btnModify?.setOnClickListener {
                modifyBacklog(0, position)
            }
        }
    }

    /**
     * 处理修改待办
     */
    fun modifyBacklog(type: Int, position: Int) {
        // position was captured when the row was bound and indexes listDataBacklog directly, so it
        // must still point at the same item when this runs.
        LogUtils.d(className, "type=$type")

        getLoadingDialog().show()
        val bean = listDataBacklog[position]
        val params: MutableMap<String, String?> = HashMap()
        // The token is read from the stored user info; the other values are copied from the bean,
        // including any "--" placeholders.
        params["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
        params["todo_serial_no"] = bean.serialno
        params["fund_busin_code"] = bean.businflag
        params["fund_code"] = bean.fundcode
        params["warning_type"] = bean.warningtype
        params["content"] = bean.content
        params["do_type"] = type.toString()

        HttpManager.getInstance(this).postForm(ApiUrls.BACKLOG_MODIFY, params)
                .onSuccess { result -> onModifySucceeded(position, result) }
                .onError { error -> onModifyFailed(error) }
    }

    private fun onModifySucceeded(position: Int, result: String) {
        getLoadingDialog().dismiss()
        LogUtils.d(className, "修改成功：$result")
        // Removes the row at the same position used for the request, then redraws the list.
        listDataBacklog.removeAt(position)
        notifyUi(findViewById(R.id.refreshLayout), listDataBacklog, adapter)

        // 若相关页面存在，通知其刷新
        var act: Activity? = ActivityFinder.findActivity(PublicAssetsActivity::class.java)
        if (null != act) {
            (act as PublicAssetsActivity).update()
        }
        // Each screen type is looked up separately, and update is called only when ActivityFinder
        // returns an instance.
        act = ActivityFinder.findActivity(PublicIncomeDetailActivity::class.java)
        if (null != act) {
            (act as PublicIncomeDetailActivity).update()
        }
        act = ActivityFinder.findActivity(PublicDetailActivity::class.java)
        if (null != act) {
            (act as PublicDetailActivity).update()
        }
    }

    /**
     * The list is left unchanged on failure. The error message, which may be null, is shown in the
     * top bar with the activity title.
     */
    private fun onModifyFailed(error: Throwable?) {
        if (error != null)
            LogUtils.d(className, "修改失败：" + error.message)
        getLoadingDialog().dismiss()
        JTopBarUtils.showLong(title, error?.message)
    }
}
