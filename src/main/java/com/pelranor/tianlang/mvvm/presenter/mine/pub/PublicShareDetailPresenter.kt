/*
 * Backs a fund's share detail screen by loading share detail for a fund code and showing its bank
 * rows in a list. requestPublicShareDetail calls the model, then passes the result or the error to
 * mView. The view feeds the bank rows to updateFundList, which turns them into display beans in
 * listData, and the adapter renders that same list. initRV must run before updateFundList, because
 * adapter is lateinit, and fundCode must be set before a row is clicked.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.pub

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel.PublicShareDetailBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel.PublicShareDetailCustomBean
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailModel.PublicShareDetailReturn
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal

import io.reactivex.disposables.Disposable

class PublicShareDetailPresenter : PublicShareDetailContract.Presenter() {

    lateinit var adapter: AdapterPublicShareDetail
    lateinit var rv: RecyclerView
    /**
     * Only the row click handler reads this; requestPublicShareDetail uses its own fundCode
     * parameter.
     */
    var fundCode = ""
    private var emptyView: View? = null

    fun initRV(rv: RecyclerView) {
        this.rv = rv
        rv.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(MainApplication.instance)
        rv.layoutManager = layoutManager
        // The adapter holds listData itself, so changing listData and then calling
        // notifyDataSetChanged updates the rows.
        adapter = AdapterPublicShareDetail(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.setEmptyView(emptyView)
        // Lets headers and footers stay visible while the empty view is showing.
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = listData.getOrNull(position)
            val tradeAcco = item?.tradeAcco ?: ""
            val bankName = item?.bankName ?: ""
            // Requires mContext to be a TLBaseActivity.
            ActivityModel(mContext as TLBaseActivity).toPublicShareDetailBankActivity(fundCode, tradeAcco, bankName)
        }
    }

    override fun requestPublicShareDetail(fundCode: String, showDialog: Boolean) {
        mModel.requestPublicShareDetail(fundCode)
                .subscribe(object : TLRxObserver<PublicShareDetailReturn>(mContext, showDialog) {
                    override fun _onError(message: String, messageCode: String) {
                        mView.onErr(message, messageCode)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        // Registers the subscription with mRxManage so it is kept with this
                        // presenter's other requests.
                        mRxManage.add(d)
                    }

                    override fun _onNext(publicShareDetailReturn: PublicShareDetailReturn) {
                        mView.returnPublicShareDetail(publicShareDetailReturn)
                    }

                    override fun _onCompleted() {
                    }
                })
    }

    /**
     * This is created when the presenter is constructed, so it exists before initRV hands it to
     * the adapter.
     */
    val listData = ArrayList<PublicShareDetailCustomBean>()

    fun updateFundList(listSrc: List<PublicShareDetailBean>?) {
        listData.clear()
        // A null or empty listSrc stops here with an empty list, and the empty view is shown.
        adapter.notifyDataSetChanged()
        if (listSrc?.isNotEmpty() == true) {
            for (i in listSrc.indices) {
                val item = listSrc[i]
                val bean = PublicShareDetailCustomBean()
                // tradeAcco falls back to "" because it goes to navigation, while the shown fields
                // fall back to "--".
                bean.tradeAcco = item.t_acco ?: ""
                bean.bankName = item.bank_name ?: "--"
                bean.shareAll = item.c_share?.normal() ?: "--"
                bean.shareAvailable = item.u_share?.normal() ?: "--"
                bean.shareFrozen = item.total_f_share?.normal() ?: "--"
                listData.add(bean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterPublicShareDetail(data: List<PublicShareDetailCustomBean>) : BaseQuickAdapter<PublicShareDetailCustomBean, BaseViewHolder>(R.layout.item_public_share_detail, data) {
        override fun convert(helper: BaseViewHolder, item: PublicShareDetailCustomBean) {
            helper.setText(R.id.tvBankName, item.bankName)
                    .setText(R.id.tvShareAll, item.shareAll)
                    .setText(R.id.tvShareAvailable, item.shareAvailable)
                    .setText(R.id.tvShareFrozen, item.shareFrozen)
            // hide the divider under the last row
            if (helper.adapterPosition == data.size - 1) {
                // With three rows, only the row at position 2 hides its divider.
                helper.setVisible(R.id.vLine, false)
            } else {
                // Row views are recycled, so a holder that hid its divider must show it again.
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

}
