/*
 * Presenter for a fund transaction detail screen. It passes detail requests to the model and
 * drives two lists: a flat list of apply rows, each with a title and a value, and a list of
 * confirm groups, where each group is drawn as a nested inner list. The presenter owns both
 * backing lists. The adapters keep those same list objects, so the update methods change them in
 * place and then notify. Both init methods must run before their matching update method, because
 * the adapters are lateinit.
 */
package com.pelranor.tianlang.mvvm.presenter.pub.detail

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.detail.PubTransactionDetailSuccessContract
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel

class PubTransactionDetailSuccessPresenter: PubTransactionDetailSuccessContract.Presenter() {

    override fun requestPubTradeDetail(allotNo: String, showDialog: Boolean) {
        // Each call builds a new observer that carries showDialog, this presenter and mContext, so
        // repeated calls make separate subscriptions.
        mModel.requestPubTradeDetail(allotNo).subscribe(RequestPubTradeDetailObserver(showDialog, this, mContext))
    }

    /*列表相关start*/
    lateinit var adapter: AdapterApplyInfo
    lateinit var rv: RecyclerView
    private var emptyView: View? = null
    /**
     * This instance is handed to AdapterApplyInfo, so it must only be changed in place and never
     * reassigned.
     */
    val listData = ArrayList<PubTransactionDetailSuccessModel.PubApplyInfoCustomBean>()

    lateinit var adapterConfirm: AdapterConfirmInfo
    lateinit var rvConfirm: RecyclerView
    private var emptyViewConfirm: View? = null
    /**
     * Each inner list is one confirm group and becomes one row of the outer list.
     */
    val listDataConfirm = ArrayList<ArrayList<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>>()

    /**
     * These public fields start as false or empty, and no code in this class sets them.
     */
    var canCancel: Boolean = false //是否可以撤单
    var deductionFailed: Boolean = false //扣款是否失败
    var orderId: String = ""      //确认书ID
    var tradeAcco: String = ""    //交易账号
    var capitalMode: String = ""      //买卖方向
    var fundCode: String = ""         //基金代码
    var fundBusinCode: String = ""    //交易业务代码
    var statusCode: String = ""   //交易状态码

    /*初始化申请信息列表*/
    fun initApplyInfoRv(rv: RecyclerView) {
        this.rv = rv
        this.rv.overScrollMode = View.OVER_SCROLL_NEVER
        this.rv.isNestedScrollingEnabled = false
        // The layout manager uses the application instance, while the empty view is inflated from
        // mContext.
        this.rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterApplyInfo(listData)
        emptyView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.emptyView = emptyView
        // With both flags true, the library shows any header and footer together with the empty
        // view instead of hiding them.
        adapter.setHeaderFooterEmpty(true, true)
        this.rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
        }
    }

    class AdapterApplyInfo(data: List<PubTransactionDetailSuccessModel.PubApplyInfoCustomBean>) :
        BaseQuickAdapter<PubTransactionDetailSuccessModel.PubApplyInfoCustomBean, BaseViewHolder>(R.layout.item_pub_apply_info, data) {
        override fun convert(helper: BaseViewHolder, item: PubTransactionDetailSuccessModel.PubApplyInfoCustomBean) {
            helper.setText(R.id.tvTitle, item.getTitle()).setText(R.id.tvValue, item.getValue())
            // No header is added here, so adapterPosition matches the data index. With three rows,
            // only position 2 hides its divider.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /*初始化确认信息列表*/
    fun initConfirmInfoRv(rv: RecyclerView) {
        this.rvConfirm = rv
        this.rvConfirm.overScrollMode = View.OVER_SCROLL_NEVER
        this.rvConfirm.isNestedScrollingEnabled = false
        this.rvConfirm.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterConfirm = AdapterConfirmInfo(listDataConfirm)
        emptyViewConfirm =
                LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterConfirm.emptyView = emptyViewConfirm
        adapterConfirm.setHeaderFooterEmpty(true, true)
        this.rvConfirm.adapter = adapterConfirm
        adapterConfirm.setOnItemClickListener { adapter, view, position ->
        }
    }

    class AdapterConfirmInfo(data: List<List<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>>) :
        BaseQuickAdapter<List<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>, BaseViewHolder>(R.layout.item_pub_confirm_info, data) {
        override fun convert(helper: BaseViewHolder, item: List<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>) {
            // Only the first group drops its top gap, so the space appears between groups but not
            // above the first one.
            if (helper.adapterPosition == 0) {
                helper.setGone(R.id.vTopGap, false)
            } else {
                helper.setGone(R.id.vTopGap, true)
            }

            val rvInner = helper.getView(R.id.rvInner) as RecyclerView
            rvInner.overScrollMode = View.OVER_SCROLL_NEVER
            rvInner.isNestedScrollingEnabled = false
            rvInner.layoutManager = LinearLayoutManager(MainApplication.getInstance())
            // A new inner adapter is built on every bind, so a recycled row always shows the group
            // it is bound to now. The adapter shares the item list and does not copy it.
            val adapterInner = AdapterConfirmInfoInner(item)
            // An empty group shows this placeholder inside its row instead of collapsing to
            // nothing.
            adapterInner.emptyView =
                    LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
            adapterInner.setHeaderFooterEmpty(true, true)
            rvInner.adapter = adapterInner
            adapterInner.setOnItemClickListener { adapter, view, position ->
            }
        }
    }

    class AdapterConfirmInfoInner(data: List<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>) :
        BaseQuickAdapter<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean, BaseViewHolder>(R.layout.item_pub_confirm_info_inner, data) {
        override fun convert(helper: BaseViewHolder, item: PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean) {
            helper.setText(R.id.tvTitle, item.getTitle()).setText(R.id.tvValue, item.getValue())
            // Divider rule applied within one group: the last row of each group has no divider
            // line.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /**
     *  更新基金交易申请列表信息
     */
    fun updateList(list: List<PubTransactionDetailSuccessModel.PubApplyInfoCustomBean>?) {
        // Calls adapter, so initApplyInfoRv must run first. A null or empty list leaves listData
        // empty, and the adapter then shows emptyView.
        listData.clear()
        adapter.notifyDataSetChanged()
        if (list != null && list.isNotEmpty()) {
            listData.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }
    /*列表相关end*/

    /**
     *  更新基金交易确认列表信息
     */
    fun updateListConfirm(list: List<ArrayList<PubTransactionDetailSuccessModel.PubConfirmInfoCustomBean>>?) {
        // Same pattern as updateList. It needs initConfirmInfoRv first, and a null or empty input
        // leaves only the empty view visible.
        listDataConfirm.clear()
        adapterConfirm.notifyDataSetChanged()
        if (list != null && list.isNotEmpty()) {
            listDataConfirm.addAll(list)
        }
        adapterConfirm.notifyDataSetChanged()
    }

    /**
     * 交易状态
     */
    companion object {
        //直销交易状态码

        val GM_TRADE_STATUS_CODE_QRSB = "0" // 确认失败
        /**
         * These codes are Strings, so a match must be on exact text. For example, "1" and "01" do
         * not match.
         */
        val GM_TRADE_STATUS_CODE_QRCG = "1" // 确认成功
        val GM_TRADE_STATUS_CODE_BFQR = "2" // 部分确认
        val GM_TRADE_STATUS_CODE_SSQRCG = "3" // 申赎确认成功
        val GM_TRADE_STATUS_CODE_YCXJY = "4" // 已撤销交易
        val GM_TRADE_STATUS_CODE_XWQR = "5" // 确认中
        val GM_TRADE_STATUS_CODE_DCL = "9" // 待处理
        val GM_TRADE_STATUS_CODE_SQTJSB = "10086"             // 申请提交失败

    }
}
