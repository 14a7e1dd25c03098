/*
 * Runs the private-fund assets screen: it builds the fund list with an empty view and a click
 * handler that opens holding details, sends three model requests whose results go to the view, and
 * turns raw asset beans into display rows. initRV must run before updateList, because updateList
 * calls the lateinit adapter. The adapter is given listData itself, so updateList refills that
 * same list in place instead of replacing it. The four summary strings start as "--", and nothing
 * in this file assigns them.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PrivateAssetsContract
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateAssetsModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

import io.reactivex.disposables.Disposable

class PrivateAssetsPresenter : PrivateAssetsContract.Presenter() {

    lateinit var adapter: AdapterPrivateItem
    private var emptyView: View? = null

    var asset: String = "--"
    var totalInvestment: String = "--"
    var holdingIncome: String = "--"
    var rate: String = "--"
    /**
     * The adapter holds this instance, so reassigning it would leave the adapter showing the old
     * list.
     */
    val listData = ArrayList<PrivateAssetsModel.PrivateItemCustomBean>()

    fun initRV(rv: RecyclerView) {
        // Keeps the list from taking part in nested scrolling with an enclosing scrolling parent.
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterPrivateItem(listData)
        val inflater = LayoutInflater.from(mContext)
        emptyView = inflater.inflate(R.layout.layout_empty_view_common_height_100, null)
        emptyView?.findViewById<TextView>(R.id.tvTitle)?.text = "您暂未购买私募基金"
        adapter.run {
            // Inside run, a bare emptyView would mean the adapter's own property, so the
            // presenter's view is named with the qualified this.
            emptyView = this@PrivateAssetsPresenter.emptyView
            // Keeps any header and footer visible while the empty view is shown.
            setHeaderFooterEmpty(true, true)
        }
        rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, positon ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            // The position indexes listData directly, and the cast fails if mContext is not a
            // TLBaseActivity.
            ActivityModel(mContext as TLBaseActivity).toPrivateHoldingDetailActivity(listData[positon].fundCode, listData[positon].fundName)
        }
    }

    /**
     * The disposable goes to mRxManage so it can be disposed with the presenter's other requests.
     * Only successful results reach the view, because the completion and error handlers do
     * nothing.
     */
    override fun requestPriSignOnlineList(justCount: String, showDialog: Boolean) {
        mModel.requestPriSignOnlineList(justCount).subscribe(object : LoginAwareSubscriber<PriSignOnlineListModel.PriSignOnlineListReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn) {
                mView.returnPriSignOnlineList(priSignOnlineListReturn)
            }

            override fun _onCompleted() {
            }

            override fun _onError(message: String, messageCode: String) {

            }
        })
    }

    override fun requestOrderPrivateList(type: String, showDialog: Boolean) {
        mModel.requestOrderPrivateList(type).subscribe(object : LoginAwareSubscriber<OrderPrivateInfoModel.OrderPrivateListReturn>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn) {
                // The type is passed back so the view can tell which request this result answers.
                mView.returnOrderPrivateList(type, orderPrivateListReturn)
            }

            override fun _onCompleted() {
            }

            override fun _onError(message: String, messageCode: String) {

            }
        })
    }

    override fun requestPrivateAssets(showDialog: Boolean) {
        // The subscriber is a separate class that gets this presenter and the context, so its
        // callbacks can reach the view.
        mModel.requestPrivateAssets().subscribe(PrivateAssetsPresenterRequestPrivateAssetsClosure(showDialog, this, mContext))
    }

    fun updateList(list: MutableList<PrivateAssetsModel.PrivateAssetsBean>?) {
        // Clearing first means a null list leaves the list empty, so the empty view shows.
        listData.clear()
        adapter.notifyDataSetChanged()
        list?.let {
            for (bean in it) {
                val customBean = PrivateAssetsModel.PrivateItemCustomBean()
                customBean.fundCode = bean.fund_code ?: "--"
                customBean.fundName = bean.fund_name ?: "--"
                // A missing or unparsable amount leaves the bean's default totalInvestment. For
                // example, "1234567" parses to 1234567.0 and becomes 123.4567 before it is
                // formatted to two places.
                bean.ensure_amount?.let {
                    it.toDoubleOrNull()?.let {
                        // amount is shown in units of ten thousand
                        customBean.totalInvestment = (it / 10000.0).formatToPoint(2)
                    }
                }
                // A null income shows as "--" rather than a formatted number.
                customBean.holdingIncome = bean.income?.normal()?.formatToPositive() ?: "--"
                // The rate goes through the same steps as income, then toPercent.
                customBean.rate = bean.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                listData.add(customBean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    class AdapterPrivateItem(data: List<PrivateAssetsModel.PrivateItemCustomBean>)
        : BaseQuickAdapter<PrivateAssetsModel.PrivateItemCustomBean, BaseViewHolder>(R.layout.item_private_fund, data) {
        override fun convert(helper: BaseViewHolder, item: PrivateAssetsModel.PrivateItemCustomBean) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvAmount, item.totalInvestment)
                    .setText(R.id.tvProfit, item.holdingIncome)
                    .setText(R.id.tvRate, item.rate)
            // The colour is taken from the display string, so a "--" value gets whatever
            // getPriceColor returns for it.
            helper.setTextColor(R.id.tvProfit, item.holdingIncome.getPriceColor())
            helper.setTextColor(R.id.tvRate, item.rate.getPriceColor())
            // Only the last row hides its divider. Both branches set visibility because recycled
            // holders keep their previous state.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }

    }
}
