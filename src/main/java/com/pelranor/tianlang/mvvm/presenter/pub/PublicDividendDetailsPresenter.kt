/*
 * Drives two paged dividend lists for one fund, a cash list and a reinvestment list, each with its
 * own RecyclerView adapter, backing list and page counter. initRVCash and initRVReinvestment must
 * run before requestBonus, switchTab or any load-more, because the adapters are lateinit.
 * requestBonus sets the page and calls the model. Each response goes through updataRVList, which
 * turns every BonusBean into a display BonusBeanCustom and then replaces or appends to the list.
 * currentType, which the caller sets, chooses which list, adapter and page counter each step uses.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.PublicDividendDetailsContract
import com.pelranor.tianlang.mvvm.model.pub.PublicDividendDetailsModel
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.normal

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 分红明细
 */
class PublicDividendDetailsPresenter : PublicDividendDetailsContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read by onLoadMoreRequested for every next-page request, so it must be set before the user
     * scrolls.
     */
    var fundCode: String = ""
    /**
     * "1" selects the cash list, adapter and page counter in every branch below; any other value
     * selects reinvestment. It is also passed to the model as the request type.
     */
    var currentType = "1"
    /**
     * Each tab keeps its own counter, so switching tabs does not reset the other tab's paging. The
     * counter is raised before a load-more request and lowered again if that request fails.
     */
    var pageCash: Int = 1
    var pageReinvestment: Int = 1
    /**
     * Copy of the active tab's counter, which is the page number sent to the model.
     */
    var currentPage: Int = 1
    /**
     * Not sent to the model; only used to decide whether more pages exist. A page with fewer than
     * 20 rows is treated as the last one.
     */
    var pageSize: Int = 20
    /**
     * The same instance is handed to adapterCash, so the code mutates it in place and then
     * notifies the adapter. Reassigning it would detach the adapter from the data.
     */
    private val listCash = arrayListOf<PublicDividendDetailsModel.BonusBeanCustom>()    // 现金
    private val listReinvestment = arrayListOf<PublicDividendDetailsModel.BonusBeanCustom>()    // 再投
    lateinit var adapterCash: AdapterDividendDetailsCash
    lateinit var adapterReinvestment: AdapterDividendDetailsReinvestment
    private var emptyViewCash: View? = null
    private var emptyViewReinvestment: View? = null

    /**
     * Appends one page to the cash list. Null source fields become empty strings, and amounts are
     * formatted through normal(), or formatToPoint(4) for the per-share bonus.
     */
    private fun onLoadMoreListCash(list: List<PublicDividendDetailsModel.BonusBean>) {
        list.forEach {
            val itemCustom = PublicDividendDetailsModel.BonusBeanCustom()
            itemCustom.fundName = it.fund_name ?: ""
            itemCustom.fundCode = it.fund_code ?: ""
            itemCustom.date = it.meloncutting ?: ""
            // Both a null source value and a null formatting result end up as "".
            itemCustom.enrollShare = if (it.enrollshare == null) "" else it.enrollshare!!.normal() ?: ""
            itemCustom.sharePerBonus = if (it.eachBonus == null) "" else it.eachBonus!!.formatToPoint(4) ?: ""
            itemCustom.bonusTotalSum = if (it.bonustotalsum == null) "" else it.bonustotalsum!!.normal() ?: ""
            itemCustom.bonusShare = if (it.bonusshare == null) "" else it.bonusshare!!.normal() ?: ""
            itemCustom.bankName = it.bank_name ?: ""
            listCash.add(itemCustom)
        }
        // Notified once, after the whole page is added, rather than per row.
        adapterCash.notifyDataSetChanged()
    }

    /**
     * Same conversion as the cash version, but it appends to the reinvestment list. bonusShare is
     * only displayed by the reinvestment adapter.
     */
    private fun onLoadMoreListReinvestment(list: List<PublicDividendDetailsModel.BonusBean>) {
        list.forEach {
            val itemCustom = PublicDividendDetailsModel.BonusBeanCustom()
            itemCustom.fundName = it.fund_name ?: ""
            itemCustom.fundCode = it.fund_code ?: ""
            itemCustom.date = it.meloncutting ?: ""
            itemCustom.enrollShare = if (it.enrollshare == null) "" else it.enrollshare!!.normal() ?: ""
            itemCustom.sharePerBonus = if (it.eachBonus == null) "" else it.eachBonus!!.formatToPoint(4) ?: ""
            itemCustom.bonusTotalSum = if (it.bonustotalsum == null) "" else it.bonustotalsum!!.normal() ?: ""
            itemCustom.bonusShare = if (it.bonusshare == null) "" else it.bonusshare!!.normal() ?: ""
            itemCustom.bankName = it.bank_name ?: ""
            listReinvestment.add(itemCustom)
        }
        adapterReinvestment.notifyDataSetChanged()
    }

    /**
     * Clears before filling, so a refresh that returns an empty list leaves the adapter showing
     * its empty view.
     */
    private fun onRefreshListCash(list: List<PublicDividendDetailsModel.BonusBean>) {
        listCash.clear()
        list.forEach {
            val itemCustom = PublicDividendDetailsModel.BonusBeanCustom()
            itemCustom.fundName = it.fund_name ?: ""
            itemCustom.fundCode = it.fund_code ?: ""
            itemCustom.date = it.meloncutting ?: ""
            itemCustom.enrollShare = if (it.enrollshare == null) "" else it.enrollshare!!.normal() ?: ""
            itemCustom.sharePerBonus = if (it.eachBonus == null) "" else it.eachBonus!!.formatToPoint(4) ?: ""
            itemCustom.bonusTotalSum = if (it.bonustotalsum == null) "" else it.bonustotalsum!!.normal() ?: ""
            itemCustom.bonusShare = if (it.bonusshare == null) "" else it.bonusshare!!.normal() ?: ""
            itemCustom.bankName = it.bank_name ?: ""
            listCash.add(itemCustom)
        }
        adapterCash.notifyDataSetChanged()
    }

    private fun onRefreshListReinvestment(list: List<PublicDividendDetailsModel.BonusBean>) {
        listReinvestment.clear()
        list.forEach {
            val itemCustom = PublicDividendDetailsModel.BonusBeanCustom()
            itemCustom.fundName = it.fund_name ?: ""
            itemCustom.fundCode = it.fund_code ?: ""
            itemCustom.date = it.meloncutting ?: ""
            itemCustom.enrollShare = if (it.enrollshare == null) "" else it.enrollshare!!.normal() ?: ""
            itemCustom.sharePerBonus = if (it.eachBonus == null) "" else it.eachBonus!!.formatToPoint(4) ?: ""
            itemCustom.bonusTotalSum = if (it.bonustotalsum == null) "" else it.bonustotalsum!!.normal() ?: ""
            itemCustom.bonusShare = if (it.bonusshare == null) "" else it.bonusshare!!.normal() ?: ""
            itemCustom.bankName = it.bank_name ?: ""
            listReinvestment.add(itemCustom)
        }
        adapterReinvestment.notifyDataSetChanged()
    }


    /**
     * 更新RV的列表数据
     */
    private fun updataRVList(isRefresh: Boolean, bonusReturn: PublicDividendDetailsModel.BonusReturn) {
        // With null data nothing changes. After a refresh, load-more stays disabled, as
        // requestBonus set it, and after a load-more, loadMoreComplete is not called.
        if (bonusReturn.data != null) {
            if (isRefresh) {
                if (currentType == "1") {
                    onRefreshListCash(bonusReturn.data!!)
                    // With pageSize 20, a first page of 20 rows keeps load-more on, while a page
                    // of 7 rows turns it off.
                    adapterCash.setEnableLoadMore(bonusReturn.data!!.size >= pageSize)
                } else {
                    onRefreshListReinvestment(bonusReturn.data!!)
                    adapterReinvestment.setEnableLoadMore(bonusReturn.data!!.size >= pageSize)
                }
            } else {
                if (currentType == "1") {
                    onLoadMoreListCash(bonusReturn.data!!)
                    // A short page means there is no further page. The loading footer is finished
                    // first and then load-more is disabled, so the adapter stops calling
                    // onLoadMoreRequested.
                    if (bonusReturn.data!!.size < pageSize) {
                        adapterCash.loadMoreComplete()
                        adapterCash.setEnableLoadMore(false)
                    } else {
                        adapterCash.loadMoreComplete()
                    }
                } else {
                    onLoadMoreListReinvestment(bonusReturn.data!!)
                    if (bonusReturn.data!!.size < pageSize) {
                        adapterReinvestment.loadMoreComplete()
                        adapterReinvestment.setEnableLoadMore(false)
                    } else {
                        adapterReinvestment.loadMoreComplete()
                    }
                }
            }
        }
    }

    /**
     * The layout manager is built with the application context. Registering the presenter with rv
     * makes the adapter call onLoadMoreRequested when the end of the list is reached.
     */
    fun initRVCash(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterCash = AdapterDividendDetailsCash(listCash).apply {
            setEnableLoadMore(true)
            setLoadMoreView(CustomLoadMoreView())
            setOnLoadMoreListener(this@PublicDividendDetailsPresenter, rv)
            // Inflated with a null parent and kept as a field. setHeaderFooterEmpty(true, true)
            // lets the empty view show alongside any header and footer.
            emptyViewCash = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_dividend_details, null)
            emptyView = emptyViewCash
            setHeaderFooterEmpty(true, true)
        }
        rv.adapter = adapterCash
        adapterCash.onItemClickListener = CashItemClickListener()
    }

    /**
     * Mirrors initRVCash for the reinvestment tab, sharing the same empty layout and load-more
     * view.
     */
    fun initRVReinvestment(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterReinvestment = AdapterDividendDetailsReinvestment(listReinvestment).apply {
            setEnableLoadMore(true)
            setLoadMoreView(CustomLoadMoreView())
            setOnLoadMoreListener(this@PublicDividendDetailsPresenter, rv)
            emptyViewReinvestment = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_dividend_details, null)
            emptyView = emptyViewReinvestment
            setHeaderFooterEmpty(true, true)
        }
        rv.adapter = adapterReinvestment
        adapterReinvestment.onItemClickListener = ReinvestmentItemClickListener()
    }


    /**
     * item点击
     */
    private inner class CashItemClickListener : BaseQuickAdapter.OnItemClickListener {
        /**
         * Tapping a cash row does nothing.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        }
    }

    /**
     * item点击
     */
    private inner class ReinvestmentItemClickListener : BaseQuickAdapter.OnItemClickListener {
        /**
         * Tapping a reinvestment row does nothing.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        }
    }

    /**
     * Always a non-refresh request without a dialog, so it fetches the next page of whichever tab
     * currentType names.
     */
    override fun onLoadMoreRequested() {
        requestBonus(false, fundCode, false)
    }

    /**
     * Sets the page to 1 on refresh or raises it by one on load-more. It then requests that page
     * and passes the result to updataRVList, or handles the failure.
     */
    override fun requestBonus(isRefresh: Boolean, fundCode: String, showDialog: Boolean) {
        if (isRefresh) {
            if (currentType == "1") {
                pageCash = 1
                currentPage = pageCash
                // Turning load-more off during a refresh stops a next-page request from racing it.
                // It is turned back on by updataRVList or onError.
                adapterCash.setEnableLoadMore(false)
            } else {
                pageReinvestment = 1
                currentPage = pageReinvestment
                adapterReinvestment.setEnableLoadMore(false)
            }
        } else {
            if (currentType == "1") {
                // The counter is raised before the request, for example from 1 to 2. If that
                // request fails, onError lowers it back to 1, so a retry asks for page 2 again.
                pageCash++
                currentPage = pageCash
            } else {
                pageReinvestment++
                currentPage = pageReinvestment
            }
        }
        // Captured so onError acts on the tab that sent the request, even if currentType changes
        // before the reply.
        val requestType = currentType
        // Subscribes with no scheduler of its own, and the Disposable from onSubscribe is not
        // kept.
        mModel.requestBonus(fundCode, currentType, currentPage).subscribe(
                object : Observer<PublicDividendDetailsModel.BonusReturn> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(bonusReturn: PublicDividendDetailsModel.BonusReturn) {
                        updataRVList(isRefresh, bonusReturn)
                    }

                    override fun onError(e: Throwable) {
                        // A failed refresh re-enables load-more. A failed load-more undoes the
                        // page increment and shows the adapter's failed state.
                        val adapter = if (requestType == "1") adapterCash else adapterReinvestment
                        if (isRefresh) {
                            adapter.setEnableLoadMore(true)
                        } else {
                            if (requestType == "1") pageCash-- else pageReinvestment--
                            adapter.loadMoreFail()
                        }
                    }

                    override fun onComplete() {
                    }
                }
        )
    }

    /**
     * Index 0 is the cash tab and 1 is reinvestment; other indexes do nothing. A tab is only
     * refreshed while its list is empty, so returning to a loaded tab keeps its rows. This method
     * does not change currentType.
     */
    fun switchTab(index: Int) {
        when (index) {
            0 -> {
                if (listCash.isEmpty()) {
                    requestBonus(true, fundCode, true)
                }
            }
            1 -> {
                if (listReinvestment.isEmpty()) {
                    requestBonus(true, fundCode, true)
                }
            }
        }
    }


    /**
     * 现金adapter
     */
    class AdapterDividendDetailsCash(data: MutableList<PublicDividendDetailsModel.BonusBeanCustom>)
        : BaseQuickAdapter<PublicDividendDetailsModel.BonusBeanCustom, BaseViewHolder>(R.layout.item_devidend_details_cash, data) {

        /**
         * Binds the display fields to the cash row views. bonusShare is not shown in this layout.
         */
        override fun convert(helper: BaseViewHolder, item: PublicDividendDetailsModel.BonusBeanCustom) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                    .setText(R.id.tvDate, item.date)
                    .setText(R.id.tvEnrollShare, item.enrollShare)
                    .setText(R.id.tvSharePerBonus, item.sharePerBonus)
                    .setText(R.id.tvBonusTotalSum, item.bonusTotalSum)
                    .setText(R.id.tvBankName, item.bankName)
        }
    }

    /**
     * 再投adapter
     */
    class AdapterDividendDetailsReinvestment(data: MutableList<PublicDividendDetailsModel.BonusBeanCustom>)
        : BaseQuickAdapter<PublicDividendDetailsModel.BonusBeanCustom, BaseViewHolder>(R.layout.item_devidend_details_reinvestment, data) {

        /**
         * Same binding as the cash adapter, plus tvBonusShare.
         */
        override fun convert(helper: BaseViewHolder, item: PublicDividendDetailsModel.BonusBeanCustom) {
            helper.setText(R.id.tvFundName, item.fundName)
                    .setText(R.id.tvFundCode, item.fundCode)
                    .setText(R.id.tvDate, item.date)
                    .setText(R.id.tvEnrollShare, item.enrollShare)
                    .setText(R.id.tvSharePerBonus, item.sharePerBonus)
                    .setText(R.id.tvBonusTotalSum, item.bonusTotalSum)
                    .setText(R.id.tvBonusShare, item.bonusShare)
                    .setText(R.id.tvBankName, item.bankName)
        }
    }
}
