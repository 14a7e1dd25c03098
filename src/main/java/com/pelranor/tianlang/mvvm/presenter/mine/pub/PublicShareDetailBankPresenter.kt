/*
 * Turns per-bank share detail records into display rows for a RecyclerView, and fetches those
 * records through the model. initRV must run first, because it sets the lateinit adapter that
 * updateFundList notifies. The adapter is built over listData itself, so updateFundList refreshes
 * the list by changing that shared list. requestPublicShareBankDetail passes the model's reply to
 * the view through returnPublicShareBankDetail, and passes errors through onErr.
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
import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicShareDetailBankContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicShareDetailBankModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.normal

import io.reactivex.Observable

import io.reactivex.disposables.Disposable

class PublicShareDetailBankPresenter :
    PublicShareDetailBankContract.Presenter() {
    lateinit var rv: RecyclerView
    lateinit var adapter: AdapterPublicShareDetailBank

    var fundCode: String = ""
    var tradeAcco: String = ""
    var bankName: String = ""

    private var emptyView: View? = null
    /**
     * Backing list shared with the adapter, so rows added here appear once the adapter is
     * notified.
     */
    val listData = java.util.ArrayList<PublicShareDetailBankModel.PublicShareDetailBankCustomBean>()

    fun initRV(rv: RecyclerView) {
        this.rv = rv
        // Turns off the list's own nested scrolling, so it does not consume nested scroll events
        // from its parent.
        rv.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(MainApplication.instance)
        rv.layoutManager = manager
        adapter = AdapterPublicShareDetailBank(listData)
        emptyView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_empty_view_common_height_100, null)
        // Shown by the adapter whenever listData is empty, for example before any data arrives or
        // after updateFundList receives a null list.
        adapter!!.setEmptyView(emptyView)
        // Lets the header and footer stay visible alongside the empty view.
        adapter!!.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        adapter!!.setOnItemClickListener { _, _, _ ->
        }
    }

    override fun requestPublicShareBankDetail(
        fundCode: String,
        tradeAcco: String,
        showDialog: Boolean
    ) {
        val observable: Observable<PublicShareDetailBankModel.PublicShareDetailBankReturn> =
            mModel.requestPublicShareBankDetail(fundCode, tradeAcco)
        observable.subscribe(
            object :
                TLRxObserver<PublicShareDetailBankModel.PublicShareDetailBankReturn>(
                    mContext,
                    showDialog
                ) {

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onSubscribe(d: Disposable?) {
                    // Registers the subscription with mRxManage, so it is tracked with the
                    // presenter's other subscriptions.
                    mRxManage.add(d)
                }

                override fun _onNext(publicShareDetailBankReturn: PublicShareDetailBankModel.PublicShareDetailBankReturn) {
                    mView.returnPublicShareBankDetail(publicShareDetailBankReturn)
                }

                override fun _onCompleted() {
                }

            })
    }

    fun updateFundList(list: List<PublicShareDetailBankModel.PublicShareDetailBankBean>?) {
        // Clearing and notifying first means a null list leaves no stale rows and shows the empty
        // view.
        listData.clear()
        adapter.notifyDataSetChanged()
        list?.let {
            for (one in it) {
                val bean = PublicShareDetailBankModel.PublicShareDetailBankCustomBean()
                // Each missing field falls back to "--". For example, a record with a null
                // affirm_date gets confirmDate "--".
                bean.orderNumber = one.ta_serial_id ?: "--"
                bean.confirmDate = one.affirm_date ?: "--"
                // Share amounts go through normal() only when present. Otherwise they also become
                // "--".
                bean.shareAvailable = one.enable_shares?.let { it.normal() } ?: "--"
                bean.expireDate = one.shareexpire_date ?: "--"
                bean.shareFrozen = one.business_frozen_amount?.let { it.normal() } ?: "--"
                listData.add(bean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterPublicShareDetailBank(data: MutableList<PublicShareDetailBankModel.PublicShareDetailBankCustomBean>) :
        BaseQuickAdapter<PublicShareDetailBankModel.PublicShareDetailBankCustomBean, BaseViewHolder>(
            R.layout.item_public_share_detail_bank,
            data
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: PublicShareDetailBankModel.PublicShareDetailBankCustomBean
        ) {
            helper.setText(R.id.tvConfirmDate, item.confirmDate)
                .setText(R.id.tvShareAvailable, item.shareAvailable)
                .setText(R.id.tvExpireDate, item.expireDate)
            // The divider is hidden on the last row
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                // The view is made visible again because view holders are recycled. Without this,
                // a holder that was the last row (position 2 of 3) would keep its divider hidden
                // after it is reused at another position.
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
