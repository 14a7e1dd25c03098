/*
 * Runs a private fund ranking screen with two tabs, one ranked by the y_rate field (labelled as
 * one-year return) and one by the sin_rate field (labelled as return since inception), each with
 * its own list, AdapterPrivateRank and RecyclerView. initRVYear and initRVSin must run first
 * because they create the adapters that updateListYear, updateListSin and the watchlist toggle
 * use. Ranking loads go through mModel and a separate subscriber class, while updateList* turns
 * raw rows into display beans. Tapping the star icon sends an add or remove request, and on
 * success the flag is flipped for that fund in both tab lists.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PrivateRankContract
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateRankModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.getJColor
import io.reactivex.disposables.Disposable

class PrivateRankPresenter : PrivateRankContract.Presenter() {

    var isFirst = true

    /**
     * isOptional is the row's state before the tap. The request therefore sends "1" to add the
     * fund to the watchlist and "0" to remove it, matching the toast branches below that treat "1"
     * as add.
     */
    private fun doOptionalPrivateAddOrDelete(position: Int, isYearNotSin: Boolean, fundCode: String, isOptional: Boolean) {
        val paramIsOptional = if (isOptional) "0" else "1"
        ApiClient.getService(6)
                .requestOptionalPrivateAddOrDelete(fundCode, paramIsOptional)
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>(mContext,false) {

                    override fun _onSubscribe(d: Disposable?) {
                        // Hands the subscription to mRxManage, when present, so it is tracked with
                        // the presenter's other requests.
                        mRxManage?.add(d)
                    }

                    // The tapped row is found by position in the tab it came from. The same fund
                    // in the other tab is matched by fund code, because its position differs
                    // between the two rankings. Example: tapping an unstarred fund at index 3 of
                    // the year tab sends "1". listDataYear[3].optional becomes true, and the
                    // sin-tab row with the same code becomes true as well.
                    override fun _onNext(optionalPrivateAddOrDeleteReturn: OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn) {
                        var bean: PrivateRankModel.PrivateRankCustomBean? = null
                        var fundCode: String
                        //更新数据
                        if (isYearNotSin) {
                            // If the list was reloaded while the request was in flight, position
                            // can be past the end, so bean is null and nothing changes. The
                            // resulting empty code matches no row built by updateList*, since
                            // those use "--" for a missing code.
                            bean = listDataYear.getOrNull(position)
                            // The flag is set to !isOptional rather than toggled again, so the
                            // result follows the state the request was built from.
                            bean?.optional = !isOptional
                            adapterYear.notifyDataSetChanged()
                            fundCode = bean?.fundCode ?: ""
                            //修改另一个Tab
                            listDataSin.firstOrNull { it.fundCode == fundCode }?.let {
                                it.optional = !isOptional
                                adapterSin.notifyDataSetChanged()
                            }
                        } else {
                            bean = listDataSin.getOrNull(position)
                            bean?.optional = !isOptional
                            adapterSin.notifyDataSetChanged()
                            fundCode = bean?.fundCode ?: ""
                            listDataYear.firstOrNull { it.fundCode == fundCode }?.let {
                                it.optional = !isOptional
                                adapterYear.notifyDataSetChanged()
                            }
                        }
                        // Success toast text depends on the direction that was sent: add for "1",
                        // remove for "0".
                        if (paramIsOptional == "1") {
                            mView?.showToastOptional("加入自选成功")
                        } else {
                            mView?.showToastOptional("删除自选成功")
                        }
                    }

                    override fun _onError(message: String, messageCode: String) {
                        // On failure the lists are left untouched, so the star keeps its previous
                        // state and only a failure toast is shown.
                        if (paramIsOptional == "1") {
                            mView?.showToastOptional("加入自选失败")
                        } else {
                            mView?.showToastOptional("删除自选失败")
                        }
                    }

                    override fun _onCompleted() {
                    }
                })
    }


    companion object {
        /**
         * These keys match the y_rate and sin_rate fields that updateListYear and updateListSin
         * read.
         */
        val RATE_TYPE_YEAR = "y_rate"
        val RATE_TYPE_SIN = "sin_rate"
    }

    /**
     * Each adapter is built on one of these list instances, so callers mutate the list in place
     * and then call notifyDataSetChanged.
     */
    val listDataYear = java.util.ArrayList<PrivateRankModel.PrivateRankCustomBean>()
    val listDataSin = java.util.ArrayList<PrivateRankModel.PrivateRankCustomBean>()
    /**
     * Set only in initRVYear and initRVSin. Calling updateList*, or getting a toggle result,
     * before those run throws UninitializedPropertyAccessException.
     */
    lateinit var adapterYear: AdapterPrivateRank
    lateinit var adapterSin: AdapterPrivateRank

    private var emptyViewYear: View? = null
    private var emptyViewSin: View? = null
    var titleTop = 0
    var currentTabIndex = 0
    lateinit var rvYear: RecyclerView
    lateinit var rvSin: RecyclerView

    fun initRVSin(rv: RecyclerView) {
        this.rvSin = rv
        rvSin.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvSin.layoutManager = linearLayoutManager
        adapterSin = AdapterPrivateRank(listDataSin)
        // The empty layout is inflated without a parent and then handed to the adapter as its
        // empty view.
        emptyViewSin = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterSin.emptyView = emptyViewSin
        // Lets any header and footer stay visible while the empty view is displayed.
        adapterSin.setHeaderFooterEmpty(true, true)
        rvSin.adapter = adapterSin
        // Only ivOptional is registered for child clicks in convert, so that is the only id
        // expected here. Rows whose show flag is false are ignored.
        adapterSin.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.ivOptional) {
                val fundCode = (listDataSin.getOrNull(position)?.fundCode ?: "")
                val isShow = listDataSin.getOrNull(position)?.show ?: false
                val isOptional = listDataSin.getOrNull(position)?.optional ?: false
                if (isShow){
                    doOptionalPrivateAddOrDelete(position, false, fundCode, isOptional)
                }
            }
        }
        // Rows with show true open the fund detail page. Otherwise a dialog displays the row's
        // showMsg, or "--" if the row is gone, and passes the fund code to the dialog's callback
        // object.
        adapterSin.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!ClickUtils.isValidClick()) {
                    return
                }
                val fundName = listDataSin.getOrNull(position)?.fundName ?: ""
                val fundCode = listDataSin.getOrNull(position)?.fundCode ?: ""
                val isShow = listDataSin.getOrNull(position)?.show ?: false
                val showMsg = listDataSin.getOrNull(position)?.showMsg ?: "--"
                if (isShow) {
                    (mContext as TLBaseActivity).let {
                        ActivityModel(it).toPrivateDetail(fundName, fundCode)
                    }
                } else {
                    DialogManager.getInstance().updateCommon(mContext as TLBaseActivity,
                            "认证提醒",
                            showMsg,
                            true,
                            false, PrivateRankPresenterInitRVSinOnItemClickClosure2x1(this@PrivateRankPresenter, fundCode),
                            "立即认证",
                            "稍后再说")
                }
            }
        })


    }

    /**
     * Mirrors initRVSin for the year tab, passing true as isYearNotSin so the toggle updates
     * listDataYear first.
     */
    fun initRVYear(rv: RecyclerView) {
        this.rvYear = rv
        rvYear.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(MainApplication.getInstance())
        rvYear.layoutManager = linearLayoutManager
        adapterYear = AdapterPrivateRank(listDataYear)
        emptyViewYear = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterYear.emptyView = emptyViewYear
        adapterYear.setHeaderFooterEmpty(true, true)
        rvYear.adapter = adapterYear
        adapterYear.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            if (view.id == R.id.ivOptional) {
                // The row is read once here; the sin-tab listener instead looks it up separately
                // for each field.
                val bean = listDataYear.getOrNull(position)
                val fundCode =bean?.fundCode ?: ""
                val isShow = bean?.show ?: false
                val isOptional =bean?.optional ?: false
                if (isShow){
                    doOptionalPrivateAddOrDelete(position, true, fundCode, isOptional)
                }
            }
        }
        adapterYear.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!ClickUtils.isValidClick()) {
                    return
                }
                val fundName = listDataYear.getOrNull(position)?.fundName ?: ""
                val fundCode = listDataYear.getOrNull(position)?.fundCode ?: ""
                val isShow = listDataYear.getOrNull(position)?.show ?: false
                val showMsg = listDataYear.getOrNull(position)?.showMsg ?: "--"
                if (isShow) {
                    (mContext as TLBaseActivity).let {
                        ActivityModel(it).toPrivateDetail(fundName, fundCode)
                    }
                } else {
                    DialogManager.getInstance().updateCommon(mContext as TLBaseActivity,
                            "认证提醒",
                            showMsg,
                            true,
                            false, PrivateRankPresenterInitRVYearOnItemClickClosure2x1(this@PrivateRankPresenter, fundCode),
                            "立即认证",
                            "稍后再说")
                }
            }
        })
    }

    override fun requestPrivateRank(rateType: String, showDialog: Boolean) {
        // Delegates to the model and hands the result to a separate subscriber object along with
        // the dialog flag, rate type and context.
        mModel.requestPrivateRank(rateType).subscribe(PrivateRankPresenterRequestPrivateRankClosure(showDialog, this, rateType, mContext))
    }

    /**
     * Replaces the whole since-inception list. A null or empty funds argument leaves it empty, and
     * the adapter then shows its empty view.
     */
    fun updateListSin(funds: MutableList<PrivateRankModel.PrivateRankData>?) {
        listDataSin.clear()
        adapterSin.notifyDataSetChanged()
        if (funds?.isNotEmpty() == true) {
            for (it in funds) {
                listDataSin.add(PrivateRankModel.PrivateRankCustomBean().apply {
                    fundName = it.fund_name ?: "--"
                    // A missing name or code becomes "--", and a missing policy becomes "" so
                    // convert hides the policy text.
                    fundCode = it.fund_code ?: "--"
                    fundPolicy = it.fund_policy ?: ""
                    // If sin_rate is null the chain short-circuits and the rate shows "--", so
                    // beans built here always carry a non-empty rate.
                    rate = it.sin_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                    rateTypeDesc = "成立以来收益"
                    // Only the exact string "1" counts as on the watchlist; "0", null or any other
                    // value gives false.
                    optional = it.optional == "1"
                    show = it.show ?: false
                    showMsg = it.show_msg ?: ""
                })
            }
        }
        adapterSin.notifyDataSetChanged()
    }

    /**
     * Same mapping as updateListSin, but the rate is taken from y_rate and labelled as the
     * one-year return.
     */
    fun updateListYear(funds: MutableList<PrivateRankModel.PrivateRankData>?) {
        listDataYear.clear()
        adapterYear.notifyDataSetChanged()
        if (funds?.isNotEmpty() == true) {
            for (it in funds) {
                listDataYear.add(PrivateRankModel.PrivateRankCustomBean().apply {
                    fundName = it.fund_name ?: "--"
                    fundCode = it.fund_code ?: "--"
                    fundPolicy = it.fund_policy ?: ""
                    rate = it.y_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                    rateTypeDesc = "近1年收益"
                    optional = it.optional == "1"
                    show = it.show ?: false
                    showMsg = it.show_msg ?: ""
                })
            }
        }
        adapterYear.notifyDataSetChanged()
    }


    class AdapterPrivateRank(data: MutableList<PrivateRankModel.PrivateRankCustomBean>) :
            BaseQuickAdapter<PrivateRankModel.PrivateRankCustomBean, BaseViewHolder>(R.layout.item_private_rank, data) {

        @SuppressLint("RestrictedApi")
        override fun convert(helper: BaseViewHolder, item: PrivateRankModel.PrivateRankCustomBean) {
            item.let {
                helper.apply {
                    setText(R.id.tvName, it.fundName)
                            .setText(R.id.tvPolicy, it.fundPolicy)
                            .setText(R.id.tvRate, it.rate)
                            .setText(R.id.tvRateDesc, it.rateTypeDesc)
                    setVisible(R.id.tvPolicy, it.fundPolicy.isNotBlank())
                    // The star's selected state mirrors the optional flag, so a successful toggle
                    // shows up after the next notifyDataSetChanged.
                    getView<ImageView>(R.id.ivOptional).isSelected = it.optional
                    val tvRate = getView<TextView>(R.id.tvRate)
                    // For rows with show false, the rate is replaced by a fixed label and greyed
                    // out, whatever value the bean holds.
                    if (it.show) {
                        // Rows from updateList* always have a non-empty rate, so this grey branch
                        // applies only to beans added to the lists some other way.
                        if (it.rate.isNullOrEmpty()) {
                            setTextColor(R.id.tvRate, getJColor(R.color.text_color_66))
                        } else {
                            // The colour is derived from the rate string itself by getPriceColor.
                            setTextColor(R.id.tvRate, it.rate.getPriceColor())
                        }
                    } else {
                        setText(R.id.tvRate, "认证可见")
                        setTextColor(R.id.tvRate, getJColor(R.color.text_color_66))
                    }
                    // Registers the star so its taps reach the child-click listeners set in
                    // initRVYear and initRVSin.
                    addOnClickListener(R.id.ivOptional)
                    // Hides the divider on the row whose adapter position equals the last data
                    // index. With five rows, only position 4 loses its line.
                    if (adapterPosition == data.size - 1) {
                        setVisible(R.id.vLine, false)
                    } else {
                        setVisible(R.id.vLine, true)
                    }
                }
            }
        }
    }
}
