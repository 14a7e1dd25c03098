/*
 * Builds and drives the electronic-signing to-do list. initRv wires a RecyclerView to an adapter
 * over listData and routes taps on item sub-views, and updateList turns a server result into list
 * rows. Each row is a PriSignOnlineListCustomBean whose businessType (0 proof files, 1 double
 * recording plus signing, 2 signing, 3 return visit) picks one of four layouts in
 * AdapterPriSignOnlineList. Row taps open another screen through mView or ActivityModel, show a
 * notice dialog, or call a request method that subscribes the model's request to a closure object
 * given this presenter. initRv must run before updateList, because adapter is lateinit and
 * updateList touches it first.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PriSignOnlineListContract
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST

/**
 * 电子签约待办事项
 */
class PriSignOnlineListPresenter : PriSignOnlineListContract.Presenter() {

    var visitOrderId: String = ""
    private var headView: View? = null
    private var emptyView: View? = null

    /**
     * Shared by the presenter and the adapter, which is built over this list in initRv. Click
     * positions index straight into it, so every change here must be followed by a notify call on
     * adapter.
     */
    val listData: ArrayList<PriSignOnlineListModel.PriSignOnlineListCustomBean> = arrayListOf()
    lateinit var adapter: AdapterPriSignOnlineList
    lateinit var rv: RecyclerView
    // <editor-fold defaultstate="collapsed" desc="初始化页面">
    fun initRv(rvList: RecyclerView) {
        // Assigns rv and adapter, both lateinit. Until this runs, updateList and any other access
        // to adapter throw UninitializedPropertyAccessException.
        this.rv = rvList
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapter = AdapterPriSignOnlineList(listData)
        val inflate: LayoutInflater = LayoutInflater.from(mContext)
        emptyView = inflate.inflate(R.layout.layout_empty_view_common_with_logo, null)
        val tvEmpty = emptyView?.findViewById<TextView>(R.id.tvEmpty)
        tvEmpty?.text = "暂无签约待办事项"
        adapter.emptyView = emptyView
        // Keeps headers and footers visible alongside the empty view when listData has no rows.
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        // One listener serves every row, and the clicked child's id decides the action. Each
        // branch re-reads the bean with getOrNull, so a stale position after a refresh gives null
        // instead of an index exception.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when(view?.id){
                // Both 待提交 and 待补正 open the same upload page with the row's proveId. Any other
                // status or a missing bean does nothing.
                R.id.llSCZMWJ -> {
                    val bean: PriSignOnlineListModel.PriSignOnlineListCustomBean? =
                        listData.getOrNull(position)
                    val statusSCZMWJText: String? = bean?.statusSCZMWJ
                    // 跳转上传文件页面
                    if (bean != null && statusSCZMWJText == "待提交") {
                        ActivityModel(mContext as TLBaseActivity).toPriSignOnlineUploadFilesActivity(bean.proveId)
                    // 跳转上传文件页面(补正)
                    } else if (bean != null && statusSCZMWJText == "待补正") {
                        ActivityModel(mContext as TLBaseActivity).toPriSignOnlineUploadFilesActivity(bean.proveId)
                    }
                }
                // While hasRequestQaSucc is false, a tap only repeats requestPriTTDRecordQa and
                // starts nothing. Once it is true, a tap starts recording through mView, but only
                // while statusSL is still 待完成.
                R.id.llSL -> {
                    val bean: PriSignOnlineListModel.PriSignOnlineListCustomBean =
                        listData.getOrNull(position) ?: return@setOnItemChildClickListener
                    // 请求接口，目的：1、判断是否可以双录；2、获取双录问题
                    if (!bean.hasRequestQaSucc) {
                        // 向后台请求接口
                        requestPriTTDRecordQa(bean, bean.orderId, false)
                    } else {
                        if (bean.statusSL == "待完成") {
                            mView.startTTDQARecord(bean)
                        }
                    }
                }
                R.id.llQY -> {
                    val bean: PriSignOnlineListModel.PriSignOnlineListCustomBean =
                        listData.getOrNull(position) ?: return@setOnItemChildClickListener
                    // Same pattern for signing files: until hasRequestSignFilesSucc is true, a tap
                    // only re-requests them by ttdOrderId.
                    if (!bean.hasRequestSignFilesSucc) {
                        // 向后台请求接口
                        requestPriTTDOrderFiles(bean, bean.ttdOrderId, false)
                    } else {
                        // Signing is gated on double recording, so a type 1 row with statusSL 待完成
                        // gets a notice dialog instead. A type 2 row has statusSL set to an empty
                        // string in updateList, so it skips the notice and reaches startTTDSign
                        // when statusQY is 待签署.
                        if (bean.statusSL == "待完成") {
                            DialogManager.getInstance().update(
                                mContext as TLBaseActivity,
                                "温馨提示",
                                "请先完成双录后，再签署相关文件。",
                                false,
                                false,
                                object : CommonDialog.OnClickListener {
                                    // Both callbacks are empty, so the dialog only informs and
                                    // changes no row state.
                                    override fun onCancel() {

                                    }

                                    override fun onSure() {

                                    }
                                },
                                "确定"
                            )
                        } else{
                            if(bean.statusQY == "待签署"){
                                mView.startTTDSign(bean)
                            }
                        }
                    }
                }
                R.id.llLJQHF -> {
                    val bean = listData.getOrNull(position)
                    val statusLJQHFText = bean?.statusLJQHF
                    if (bean != null && statusLJQHFText == "待完成") {
                        // timeLJQHFMillis gates the return visit. A row whose visit_time was blank
                        // holds 0, so this check always passes for it and the visit starts at
                        // once. A later timestamp shows the waiting notice until the clock reaches
                        // it.
                        if (System.currentTimeMillis() >= bean.timeLJQHFMillis) {
                            mView.startTTDVisit(bean)
                        }else{
                            DialogManager.getInstance().update(
                                mContext as TLBaseActivity,
                                "温馨提示",
                                "签约冷静期未满24小时，请稍后提交回访问卷！",
                                false,
                                false,
                                object : CommonDialog.OnClickListener {
                                    override fun onCancel() {

                                    }

                                    override fun onSure() {

                                    }
                                },
                                "确定"
                            )
                        }
                    }
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="页面网络请求">
    override fun requestPriSignOnlineList(justCount: String, showDialog: Boolean) {
        (mModel as PriSignOnlineListContract.Model).requestPriSignOnlineList(justCount).subscribe(
            PriSignOnlineListPresenterRequestPriSignOnlineListClosure(showDialog, this, mContext)
        )
    }

    /**
     * Requests the QA data for one order. The response closure receives the row's bean along with
     * showDialog, the presenter and the context.
     */
    override fun requestPriTTDRecordQa(
        bean: PriSignOnlineListModel.PriSignOnlineListCustomBean,
        orderId: String,
        showDialog: Boolean
    ) {
        (mModel as PriSignOnlineListContract.Model).requestPriTTDRecordQa(orderId).subscribe(
            PriSignOnlineListPresenterRequestPriTTDRecordQaClosure(showDialog, this, bean, mContext)
        )
    }

    /**
     * Requests the signing files by ttdOrderId and, like the QA request, hands the row's bean to
     * the response closure.
     */
    override fun requestPriTTDOrderFiles(
        bean: PriSignOnlineListModel.PriSignOnlineListCustomBean,
        ttdOrderId: String,
        showDialog: Boolean
    ) {
        (mModel as PriSignOnlineListContract.Model).requestPriTTDOrderFiles(ttdOrderId).subscribe(
            PriSignOnlineListPresenterRequestPriTTDOrderFilesClosure(showDialog, this, bean, mContext)
        )
    }

    /**
     * Unlike the two requests above, no bean is passed, so the closure gets only showDialog, the
     * presenter and the context.
     */
    override fun requestPriTTDUpdateOrderStatus(
        ttdOrderId: String,
        addiFileStatus: String,
        showDialog: Boolean
    ) {
        (mModel as PriSignOnlineListContract.Model).requestPriTTDUpdateOrderStatus(ttdOrderId, addiFileStatus).subscribe(
            PriSignOnlineListPresenterRequestPriTTDUpdateOrderStatusClosure(showDialog, this, mContext)
        )
    }

    /**
     * Sends the visit status for orderId. As with the order-status update, the response closure
     * gets no row bean.
     */
    override fun requestPriTTDUpdateOrderVisit(
        orderId: String,
        ttdVisitStatus: String,
        showDialog: Boolean
    ) {
        (mModel as PriSignOnlineListContract.Model).requestPriTTDUpdateOrderVisit(orderId, ttdVisitStatus).subscribe(
            PriSignOnlineListPresenterRequestPriTTDUpdateOrderVisitClosure(showDialog, this, mContext)
        )
    }
    // </editor-fold>

    fun updateList(result: PriSignOnlineListModel.PriSignOnlineListData?) {
        // Clearing and notifying first tells the adapter the list is empty before it is refilled,
        // so it holds no positions that have left listData.
        listData.clear()
        adapter.notifyDataSetChanged()

        // A null result or null prove_info adds no proof row. Status 0 gives 待提交, 9 gives 待补正, and
        // any other status adds nothing, so there is at most one proof row and it is always first.
        val proveInfo = result?.prove_info
        if (proveInfo != null) {
            // 刷新证明文件模块数据
            when(proveInfo.status){
                "0" -> {
                    val bean = PriSignOnlineListModel.PriSignOnlineListCustomBean()
                    bean.proveId = proveInfo.id ?: ""
                    bean.statusSCZMWJ = "待提交"
                    bean.businessType = 0
                    listData.add(bean)
                }
                "9" -> {
                    val bean = PriSignOnlineListModel.PriSignOnlineListCustomBean()
                    bean.proveId = proveInfo.id ?: ""
                    bean.statusSCZMWJ = "待补正"
                    bean.businessType = 0
                    listData.add(bean)
                }
            }
        }

        val orderInfos: List<PriSignOnlineListModel.OrderInfo?>? = result?.order_infos
        // 属于“待办事项”的订单存储入 listData
        if (!orderInfos.isNullOrEmpty()) {
            // Each order becomes at most one row, checked in this order: a double-recording status
            // gives type 1; otherwise addi_file_status 0 gives type 2; otherwise ttd_visit_status
            // 1 gives type 3. A null order, or one matching none of these, is skipped. For
            // example, status 10001 with addi_file_status 0 still becomes type 1.
            for (order in orderInfos) {
                when (order?.ttd_order_status) {
                    TTD_ORDER_STATUS_DOUBLE_RECORDING_1,
                    TTD_ORDER_STATUS_DOUBLE_RECORDING_2 -> {
                        val bean = PriSignOnlineListModel.PriSignOnlineListCustomBean()
                        bean.orderId = order.order_id ?: ""
                        bean.fundName = order.fund_name ?: ""
                        bean.buyTypeCode = order.buy_type?: ""
                        // Codes 1, 2 and 9 get a description. Any other code leaves buyTypeDesc at
                        // the bean's default.
                        when(bean.buyTypeCode){
                            "1" -> bean.buyTypeDesc = "购买预约"
                            "2" -> bean.buyTypeDesc = "追加预约"
                            "9" -> bean.buyTypeDesc = "赎回预约"
                        }
                        bean.ttdOrderId = order.ttd_order_id?: ""
                        bean.addiFileStatus = order.addi_file_status?: ""
                        bean.ttdUserNo = order.ttd_userno?: ""
                        bean.statusSL = "待完成"
                        bean.statusQY = "待签署"
                        bean.businessType = 1
                        val timeGMTStr = order.visit_time
                        // A null or blank visit_time becomes 0. Otherwise the text is parsed
                        // through UTCToCST with the given pattern, and the result is the moment
                        // compared with the current time in the return-visit click branch.
                        bean.timeLJQHFMillis = if (timeGMTStr.isNullOrBlank()) 0 else UTCToCST(order.visit_time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        listData.add(bean)
                        // Both requests start for every type 1 row while the list is still being
                        // built. Their results reach the row only through the bean handed to each
                        // closure.
                        requestPriTTDRecordQa(bean, bean.orderId, false)
                        requestPriTTDOrderFiles(bean, order.ttd_order_id?: "", false)
                    }
                    else -> {
                        if (order?.addi_file_status == "0") {
                            val bean = PriSignOnlineListModel.PriSignOnlineListCustomBean()
                            bean.orderId = order.order_id?: ""
                            bean.fundName = order.fund_name?: ""
                            bean.buyTypeCode = order.buy_type?: ""
                            when(bean.buyTypeCode){
                                "1" -> bean.buyTypeDesc = "购买预约"
                                "2" -> bean.buyTypeDesc = "追加预约"
                                "9" -> bean.buyTypeDesc = "赎回预约"
                            }
                            bean.ttdOrderId = order.ttd_order_id ?: ""
                            bean.addiFileStatus = order.addi_file_status ?: ""
                            bean.ttdUserNo = order.ttd_userno ?: ""
                            bean.statusSL = ""
                            bean.statusQY = "待签署"
                            bean.businessType = 2
                            val timeGMTStr = order.visit_time
                            bean.timeLJQHFMillis = if (timeGMTStr.isNullOrBlank()) 0 else UTCToCST(order.visit_time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            listData.add(bean)
                            // Type 2 rows need no double recording, so only the signing-file
                            // request starts.
                            requestPriTTDOrderFiles(bean, order.ttd_order_id?: "", false)
                        } else if (order?.ttd_visit_status == "1") {
                            val bean = PriSignOnlineListModel.PriSignOnlineListCustomBean()
                            bean.orderId = order.order_id?: ""
                            bean.fundName = order.fund_name?: ""
                            bean.buyTypeCode = order.buy_type?: ""
                            when(bean.buyTypeCode){
                                "1" -> bean.buyTypeDesc = "购买预约"
                                "2" -> bean.buyTypeDesc = "追加预约"
                                "9" -> bean.buyTypeDesc = "赎回预约"
                            }
                            bean.ttdOrderId = order.ttd_order_id ?: ""
                            bean.addiFileStatus = order.addi_file_status ?: ""
                            bean.ttdUserNo = order.ttd_userno ?: ""
                            // Only type 3 rows carry ttdVisitCode and statusLJQHF, and they start
                            // no request here.
                            bean.ttdVisitCode = order.ttd_visit_code ?: ""
                            bean.statusLJQHF = "待完成"
                            bean.businessType = 3
                            val timeGMTStr = order.visit_time
                            bean.timeLJQHFMillis = if (timeGMTStr.isNullOrBlank()) 0 else UTCToCST(order.visit_time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            listData.add(bean)
                        }
                    }
                }
            }
        }
        // A single notify after all rows are added redraws the list with its new content.
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val TTD_ORDER_STATUS_SIGN = "0"

        const val TTD_ORDER_STATUS_VISIT = "1"

        /**
         * Either of these two order status codes routes an order to a type 1 row in updateList.
         */
        const val TTD_ORDER_STATUS_DOUBLE_RECORDING_1 = "10014"

        const val TTD_ORDER_STATUS_DOUBLE_RECORDING_2 = "10001"
    }

    class AdapterPriSignOnlineList(data: List<PriSignOnlineListModel.PriSignOnlineListCustomBean>) :
        BaseMultiItemQuickAdapter<PriSignOnlineListModel.PriSignOnlineListCustomBean, BaseViewHolder>(
            data
        ) {
        // 0-证明文件（待提交/待补正）
        // 1-双录+签署
        // 2-签署
        // 3-待回访

        init {
            // Keys 0 to 3 match the businessType values assigned in updateList, and each maps to
            // its own row layout.
            addItemType(0, R.layout.item_pri_sign_online_list_sczmwj)
            addItemType(1, R.layout.item_pri_sign_online_list_sl_and_qy)
            addItemType(2, R.layout.item_pri_sign_online_list_qy)
            addItemType(3, R.layout.item_pri_sign_online_list_ljqhf)
        }

        override fun convert(
            helper: BaseViewHolder,
            item: PriSignOnlineListModel.PriSignOnlineListCustomBean
        ) {
            // Each type fills only the views its layout holds and registers click handlers for the
            // child ids that initRv's listener handles. Type 1 registers both llSL and llQY, so
            // one row offers two actions.
            when (helper.itemViewType) {
                0 -> {
                    helper.setText(R.id.tvStatusSCZMWJ, item.statusSCZMWJ)
                    helper.addOnClickListener(R.id.llSCZMWJ)
                }
                1 -> {
                    helper.setText(R.id.tvFundName, item.fundName)
                        .setText(R.id.tvBuyType, item.buyTypeDesc)
                        .setText(R.id.tvSLStatus, item.statusSL)
                        .setText(R.id.tvQSStatus, item.statusQY)
                    helper.addOnClickListener(R.id.llSL)
                    helper.addOnClickListener(R.id.llQY)
                }
                2 -> {
                    helper.setText(R.id.tvFundName, item.fundName)
                        .setText(R.id.tvBuyType, item.buyTypeDesc)
                        .setText(R.id.tvQSStatus, item.statusQY)
                    helper.addOnClickListener(R.id.llQY)
                }
                3 -> {
                    helper.setText(R.id.tvFundName, item.fundName)
                        .setText(R.id.tvBuyType, item.buyTypeDesc)
                        .setText(R.id.tvLJQHFStatus, item.statusLJQHF)
                    helper.addOnClickListener(R.id.llLJQHF)
                }
            }
        }
    }
}
