/*
 * Drives a private-fund search screen with two lists: live search results from a remote call, and
 * a history of funds the user has opened, kept through ScanManager. Each search response comes
 * back to the view, and updateSearchList turns raw fund beans into display beans. Stored history
 * goes to the view through requestLocalScan, and updateRecordList reformats it. Each list is a
 * live ArrayList shared with its BaseQuickAdapter, so every change to it is followed by
 * notifyDataSetChanged. initRVSearch and initRVRecord (or the matching setters) must run before
 * any update, clear or toggle call, because the adapters are lateinit. Tapping a row either opens
 * the detail screen or shows a certification dialog, depending on the row's show flag.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.bean.PrivateSearchRecordDaoBean
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.ScanManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pri.PrivateSearchContract
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.model.pri.PrivateSearchModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.pelranor.commonlibrary.click.ClickUtils
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.getJColor
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat

class PrivateSearchPresenter : PrivateSearchContract.Presenter() {

    /**
     * Current search keyword, written by setKey and onSearch and read back through getKey;
     * requestPrivateSearch takes its key as a parameter and does not read this field.
     */
    private var key = ""
    /**
     * Set in _onSubscribe of each search call, so the next requestPrivateSearch can dispose it.
     * Optional add/delete calls are never stored here, so a new search cannot cancel them.
     */
    private var disposable: Disposable? = null       //用于取消上一次的搜索请求
    /**
     * Only stored and exposed through setAutoSearch/isAutoSearch; nothing in this class acts on
     * it.
     */
    private var isAutoSearch = true       //是否继续自动搜索

    /**
     * Touched by updateSearchList and by the optional-toggle callback; using it before
     * initRVSearch or setAdapterSearch throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterSearch: AdapterPrivateSearch
    private val srcDataSearch = arrayListOf<PrivateSearchModel.PrivateSearchAndRecordCustomBean>()
    /**
     * The same list instance is handed to AdapterPrivateSearch, so it is always mutated in place
     * (clear/add) rather than reassigned; a new list would not reach the adapter.
     */
    private val listDataSearch = arrayListOf<PrivateSearchModel.PrivateSearchAndRecordCustomBean>()

    private lateinit var adapterRecord: AdapterPrivateSearchRecord
    private val srcDataRecord = arrayListOf<PrivateSearchModel.PrivateSearchAndRecordCustomBean>()
    /**
     * Shared with AdapterPrivateSearchRecord in the same way as listDataSearch; onClearScan and
     * updateRecordList mutate it in place.
     */
    private val listDataRecord = arrayListOf<PrivateSearchModel.PrivateSearchAndRecordCustomBean>()

    /**
     * Inflated in the init methods and set as the adapters' empty views, so an empty list shows
     * this layout instead of a blank area.
     */
    private lateinit var emptyViewRecord: View
    private lateinit var emptyViewSearch: View

    /**
     * 处理监听搜索接口
     * @param key String
     */
    override fun requestPrivateSearch(key: String, isRefresh: Boolean) {
        // Dispose the previous search first so a slower response for an older keyword can no
        // longer reach _onNext and overwrite results for the newer one.
        if (disposable != null) {
            disposable!!.dispose()
        }
        // The model comes from the base presenter and is cast to the contract type; the threading
        // of the returned observable is decided by the model.
        val o = (mModel as PrivateSearchContract.Model).requestPrivateSearch(key)
        o.subscribe(object : LoginAwareSubscriber<PrivateSearchModel.PrivateSearchReturn>(mContext, false) {
            override fun _onSubscribe(disposable: Disposable?) {
                // The callback parameter shadows the field, hence the qualified this; the handle
                // is also registered with mRxManage alongside the field.
                this@PrivateSearchPresenter.disposable = disposable
                mRxManage?.add(disposable)
            }

            override fun _onNext(data: PrivateSearchModel.PrivateSearchReturn) {
                // key and isRefresh travel with the data so the view knows which query the result
                // answers; rendering is left to the view.
                mView?.returnPrivateSearch(data, key, isRefresh)
            }

            override fun _onError(message: String, messageCode: String) {

            }

            override fun _onCompleted() {

            }
        })
    }

    /**
     * 请求本地搜索记录
     */
    fun requestLocalScan() {
        // Created before the query and filled inside its callback; if the store hands back null,
        // the view still receives this list, empty.
        val list = arrayListOf<PrivateSearchModel.PrivateSearchAndRecordCustomBean>()
        //查询本地数据
        ScanManager.getInstance().queryRecords { localUsers ->

            if (localUsers != null) {
                for (localUser in localUsers) {
                    val privateSearchAndRecordCustomBean = PrivateSearchModel.PrivateSearchAndRecordCustomBean()

                    // Stored records are mapped field by field: missing flags become false,
                    // identifying text becomes "--", and descriptive text such as keyWord,
                    // showMsg, policyName, rate and rateDesc becomes "".
                    privateSearchAndRecordCustomBean.keyWord = localUser.keyWord ?: ""
                    privateSearchAndRecordCustomBean.show = localUser.show ?: false
                    privateSearchAndRecordCustomBean.showMsg = localUser.showMsg ?: ""
                    privateSearchAndRecordCustomBean.optional = localUser.optional ?: false

                    privateSearchAndRecordCustomBean.fm = localUser.fm ?: "--"
                    privateSearchAndRecordCustomBean.fundCode = localUser.fundCode ?: "--"
                    privateSearchAndRecordCustomBean.fundName = localUser.fundName ?: "--"
                    privateSearchAndRecordCustomBean.policyName = localUser.policyName ?: ""
                    privateSearchAndRecordCustomBean.pemetValue = localUser.pemetValue ?: "--"

                    privateSearchAndRecordCustomBean.nvDate = localUser.nvDate ?: "--"
                    privateSearchAndRecordCustomBean.rate = localUser.rate ?: ""
                    privateSearchAndRecordCustomBean.rateDesc = localUser.rateDesc ?: ""

                    list.add(privateSearchAndRecordCustomBean)
                }
            }

            // Called inside the callback, so the view gets the list only after queryRecords has
            // delivered its results.
            mView?.returnScanList(list)
        }
    }

    /**
     * 搜索key改变的时候，是否自动搜索
     * true  自动搜索
     * false 不自动搜索
     * @param isAuto
     */
    fun setAutoSearch(isAuto: Boolean) {
        isAutoSearch = isAuto
    }

    fun isAutoSearch(): Boolean {
        return isAutoSearch
    }

    /**
     * 搜索的关键字
     * @param key String
     */
    fun setKey(key: String) {
        this.key = key
    }

    fun getKey(): String {
        return key
    }


    /**
     * 处理搜索的点击
     */
    fun onSearch(key: String) {
        // Storing the key first keeps getKey in step with the query just sent; isRefresh is false
        // for explicit searches.
        this.key = key//修改搜索key
        requestPrivateSearch(key, false)
    }

    /**
     * 处理扫描记录的清空
     * 清空本地记录，然后更改界面
     */
    fun onClearScan() {
        // The in-memory list is cleared only in the callback, after the store reports the clear;
        // adapterRecord must already be initialised.
        ScanManager.getInstance().clearRecords {
            //更新本地数据列表
            listDataRecord.clear()
            adapterRecord.notifyDataSetChanged()
        }
    }

    fun getAdapterSearch(): AdapterPrivateSearch {
        return this.adapterSearch
    }

    fun initRVSearch(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance);
        adapterSearch = AdapterPrivateSearch(listDataSearch)
        // Inflated without a parent; the adapter takes ownership of this view as its empty view.
        emptyViewSearch = LayoutInflater.from(mContext).inflate(R.layout.empty_view_no_color, null)
        adapterSearch.emptyView = emptyViewSearch
        // Both lists use CustomLoadMoreView as their load-more footer; no load-more listener is
        // attached in this class.
        adapterSearch.setLoadMoreView(CustomLoadMoreView())
        rv.adapter = adapterSearch

        //点击自选
        adapterSearch.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }

            if (view.id == R.id.rlOptional) {
                // getOrNull returns null for a stale or out-of-range position; the defaults then
                // make isShow false, so nothing is sent.
                val item = listDataSearch.getOrNull(position)

                val isShow = item?.show ?: false
                val fundCode = item?.fundCode ?: ""
                val isOptional = item?.optional ?: false

                // Only rows visible to the user (show true) can toggle optional; true tells the
                // callback to update the search list.
                if (isShow) {
                    doOptionalPrivateAddOrDelete(position, true, fundCode, isOptional)
                }
            }
        }

        //去往详情
        adapterSearch.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }

            // Same lookup and defaults as the child click; a missing row falls into the
            // certification branch with showMsg "--".
            val item = listDataSearch.getOrNull(position)
            val fundCode = item?.fundCode ?: ""
            val fundName = item?.fundName ?: ""
            val isShow = item?.show ?: false
            val showMsg = item?.showMsg ?: "--"

            // Visible rows open the detail screen and are saved to history; hidden rows show a
            // certification prompt instead.
            if (isShow) {
                ActivityModel(mContext as TLBaseActivity).toPrivateDetail(fundName, fundCode)

                //去往详情时候缓存本地数据保存自选状态
                var privateSearchRecordDaoBean = PrivateSearchRecordDaoBean()
                privateSearchRecordDaoBean.show = item?.show ?: true
                privateSearchRecordDaoBean.optional = item?.optional ?: false
                privateSearchRecordDaoBean.keyWord = item?.keyWord ?: ""
                privateSearchRecordDaoBean.showMsg = item?.showMsg ?: ""

                privateSearchRecordDaoBean.fm = item?.fm ?: ""
                privateSearchRecordDaoBean.fundCode = item?.fundCode ?: ""
                privateSearchRecordDaoBean.fundName = item?.fundName ?: ""
                privateSearchRecordDaoBean.policyName = item?.policyName ?: ""
                privateSearchRecordDaoBean.pemetValue = item?.pemetValue ?: ""
                privateSearchRecordDaoBean.nvDate = item?.nvDate ?: ""
                privateSearchRecordDaoBean.rate = item?.rate ?: ""
                privateSearchRecordDaoBean.rateDesc = item?.rateDesc ?: ""

                // Only the store is written here; the on-screen record list changes only after
                // requestLocalScan and updateRecordList run again.
                ScanManager.getInstance().saveRecord(privateSearchRecordDaoBean)
            } else {
                // The confirm action opens certification for this row's fundCode; the dialog
                // message is the server-provided showMsg.
                DialogManager.getInstance().updateCommon(
                    mContext as TLBaseActivity,
                    "认证提醒",
                    showMsg,
                    true,
                    false,
                    {
                        ActivityModel(mContext as TLBaseActivity).toPrivateCertify(fundCode)
                    },
                    "立即认证",
                    "稍后再说"
                )
            }
        }
    }

    /**
     * 点击自选
     * 调用添加或删除自选接口
     * @param position Int
     */
    private fun doOptionalPrivateAddOrDelete(
        position: Int,
        isSearchNotRecord: Boolean,
        fundCode: String,
        isOptional: Boolean
    ) {

        // Parameter sent to the server: a fund that is already optional gets "0" (delete),
        // otherwise "1" (add). For example, isOptional false gives "1" and a success toast of
        // "加入自选成功".
        var paramOptional: String = if (isOptional) {
            "0"
        } else {
            "1"
        }

        // The response is mapped unchanged and composed with RxSchedulers.io_main() before
        // subscribing.
        val o = ApiClient.getService(6)
            .requestOptionalPrivateAddOrDelete(fundCode, paramOptional)
            .map { baseModel -> baseModel }
            .compose<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>(RxSchedulers.io_main())
        o.subscribe(object : LoginAwareSubscriber<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>(mContext, false) {
            // Registered only with mRxManage, not the search disposable field, so starting a new
            // search does not cancel a pending toggle.
            override fun _onSubscribe(disposable: Disposable?) {
                mRxManage?.add(disposable)
            }

            override fun _onNext(data: OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn) {

                // The row is looked up again by the position captured at click time, so the update
                // lands on whatever row holds that index when the response arrives, or on none if
                // the list has shrunk.
                if (isSearchNotRecord) {
                    val item = listDataSearch.getOrNull(position)
                    // The flag is set to the requested state, the opposite of what it was when
                    // clicked, and the list is redrawn so the icon's selected state follows.
                    item?.optional = !isOptional
                    adapterSearch.notifyDataSetChanged()
                } else {
                    val item = listDataRecord.getOrNull(position)
                    item?.optional = !isOptional
                    adapterRecord.notifyDataSetChanged()
                }

                // The toast text comes from the request parameter rather than from the response
                // body.
                if (paramOptional == "1") {
                    mView?.showToastOptional("加入自选成功")
                } else {
                    mView?.showToastOptional("删除自选成功")
                }

            }

            // On failure the row's optional flag is left unchanged; only a failure toast is shown.
            override fun _onError(message: String, messageCode: String) {
                if (paramOptional == "1") {
                    mView?.showToastOptional("加入自选失败")
                } else {
                    mView?.showToastOptional("删除自选失败")
                }
            }

            override fun _onCompleted() {

            }
        })
    }

    /**
     * Replaces only the reference used by the update methods; the RecyclerView keeps whichever
     * adapter was assigned to it.
     */
    fun setAdapterSearch(adapterSearch: AdapterPrivateSearch) {
        this.adapterSearch = adapterSearch
    }

    /**
     * Set up like the search list, but no child-click listener is registered, so tapping the
     * optional icon here does nothing.
     */
    fun initRVRecord(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance);
        adapterRecord = AdapterPrivateSearchRecord(listDataRecord)
        emptyViewRecord = LayoutInflater.from(mContext).inflate(R.layout.empty_view_no_color, null)
        adapterRecord.emptyView = emptyViewRecord
        adapterRecord.setLoadMoreView(CustomLoadMoreView())
        rv.adapter = adapterRecord

        adapterRecord.setOnItemClickListener { adapter, view, position ->

            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }

            // Same visibility rule as the search list, but opening a record does not save it
            // again.
            val item = listDataRecord.getOrNull(position)
            val fundCode = item?.fundCode ?: ""
            val fundName = item?.fundName ?: ""
            val isShow = item?.show ?: false
            val showMsg = item?.showMsg ?: "--"

            if (isShow) {
                ActivityModel(mContext as TLBaseActivity).toPrivateDetail(fundName, fundCode)
            } else {
                DialogManager.getInstance().updateCommon(
                    mContext as TLBaseActivity,
                    "认证提醒",
                    showMsg,
                    true,
                    false,
                    {
                        ActivityModel(mContext as TLBaseActivity).toPrivateCertify(fundCode)
                    },
                    "立即认证",
                    "稍后再说"
                )
            }

        }
    }

    fun setAdapterRecord(adapterRecord: AdapterPrivateSearchRecord) {
        this.adapterRecord = adapterRecord
    }

    fun setEmptyViewRecord(emptyViewRecord: View) {
        this.emptyViewRecord = emptyViewRecord
    }

    fun setEmptyViewSearch(emptyViewSearch: View) {
        this.emptyViewSearch = emptyViewSearch
    }

    /**
     * Lets a caller replace or clear the handle that the next requestPrivateSearch will dispose.
     */
    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    fun getDisposable(): Disposable? {
        return disposable
    }

    fun getAdapterRecord(): AdapterPrivateSearchRecord {
        return adapterRecord
    }

    fun getEmptyViewRecord(): View {
        return emptyViewRecord
    }

    fun getEmptyViewSearch(): View {
        return emptyViewSearch
    }

    /**
     * Returns the live list backing the adapter; changes made through it need a
     * notifyDataSetChanged on the adapter to appear.
     */
    fun getListDataRecord(): ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean> {
        return listDataRecord
    }

    fun getListDataSearch(): ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean> {
        return listDataSearch
    }

    fun getSrcDataRecord(): ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean> {
        return srcDataRecord
    }

    fun getSrcDataSearch(): ArrayList<PrivateSearchModel.PrivateSearchAndRecordCustomBean> {
        return srcDataSearch
    }

    /**
     * 刷新基金搜索数据
     * @param funds List<PrivateSearchModel.PrivateSearchBean>
     */
    fun updateSearchList(keyWord: String, funds: List<PrivateSearchModel.PrivateSearchBean>?) {
        // The list is cleared and redrawn first, then rebuilt; null or empty funds leave it empty
        // so emptyViewSearch is shown.
        listDataSearch.clear()
        adapterSearch.notifyDataSetChanged()
        if (funds != null && funds.isNotEmpty()) {
            for (privateSearchBean in funds) {
                val privateSearchAndRecordCustomBean = PrivateSearchModel.PrivateSearchAndRecordCustomBean()

                // The query keyword is kept on each row so AdapterPrivateSearch can highlight it
                // inside the fund name.
                privateSearchAndRecordCustomBean.keyWord = keyWord
                privateSearchAndRecordCustomBean.fm = privateSearchBean.fm ?: "--"
                privateSearchAndRecordCustomBean.fundCode = privateSearchBean.fund_code ?: "--"
                privateSearchAndRecordCustomBean.fundName = privateSearchBean.fund_name ?: "--"
                privateSearchAndRecordCustomBean.policyName = privateSearchBean.fund_policy ?: ""
                // Non-null values are formatted with formatToPoint(4); null becomes "--".
                privateSearchAndRecordCustomBean.pemetValue = privateSearchBean.pemet_value?.formatToPoint(4) ?: "--"
                // A non-empty net_date is parsed with the ISO pattern shown, passed through
                // UTCToCST to get milliseconds, and rendered as "MM-dd"; an empty or null date
                // gives "--".
                privateSearchAndRecordCustomBean.nvDate = if (!privateSearchBean.net_date.isNullOrEmpty()) {
                    DateUtils2.millis2String(
                        UTCToCST(privateSearchBean.net_date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                        SimpleDateFormat("MM-dd")
                    )
                } else {
                    "--"
                }
                // The rate passes through normal, formatToPositive and toPercent in that order; a
                // null at any step gives "--".
                privateSearchAndRecordCustomBean.rate =
                    privateSearchBean.cycle_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                privateSearchAndRecordCustomBean.rateDesc = privateSearchBean.base_cycle ?: "--"

                privateSearchAndRecordCustomBean.show = privateSearchBean.show ?: false
                privateSearchAndRecordCustomBean.showMsg = privateSearchBean.show_msg ?: ""
                // Only the exact string "1" counts as optional; null or any other value gives
                // false.
                privateSearchAndRecordCustomBean.optional = privateSearchBean.optional == "1"

                listDataSearch.add(privateSearchAndRecordCustomBean)
            }
        }

        adapterSearch.notifyDataSetChanged()
    }

    /**
     * 更新搜索记录列表
     * @param funds List<PrivateSearchModel.PrivateSearchAndRecordCustomBean>
     */
    fun updateRecordList(funds: List<PrivateSearchModel.PrivateSearchAndRecordCustomBean>?) {
        // Same clear, redraw, rebuild and redraw sequence as updateSearchList, fed from stored
        // records instead of server beans.
        listDataRecord.clear()
        adapterRecord.notifyDataSetChanged()

        if (funds != null && funds.isNotEmpty()) {
            for (privateSearchRecordBean in funds) {
                val privateSearchAndRecordCustomBean = PrivateSearchModel.PrivateSearchAndRecordCustomBean()

                privateSearchAndRecordCustomBean.fm = privateSearchRecordBean.fm ?: "--"
                privateSearchAndRecordCustomBean.fundCode = privateSearchRecordBean.fundCode ?: "--"
                privateSearchAndRecordCustomBean.fundName = privateSearchRecordBean.fundName ?: "--"
                privateSearchAndRecordCustomBean.policyName = privateSearchRecordBean.policyName ?: ""
                privateSearchAndRecordCustomBean.pemetValue = privateSearchRecordBean.pemetValue?.formatToPoint(4) ?: "--"
                // History can hold either a raw ISO timestamp, which contains "T" and is
                // converted, or an already-formatted date such as the "MM-dd" text saved on
                // opening a fund, which is shown as is.
                privateSearchAndRecordCustomBean.nvDate = if (!privateSearchRecordBean.nvDate.isNullOrEmpty() && privateSearchRecordBean.nvDate?.contains("T") == true) {
                    DateUtils2.millis2String(
                        UTCToCST(privateSearchRecordBean.nvDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                        SimpleDateFormat("MM-dd")
                    )
                } else if (!privateSearchRecordBean.nvDate.isNullOrEmpty()) {
                    privateSearchRecordBean.nvDate
                } else {
                    "--"
                }
                privateSearchAndRecordCustomBean.rate =
                    privateSearchRecordBean.rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                privateSearchAndRecordCustomBean.rateDesc = privateSearchRecordBean.rateDesc ?: "--"

                // show and optional are copied without defaults, unlike the nullable server fields
                // above.
                privateSearchAndRecordCustomBean.show = privateSearchRecordBean.show
                privateSearchAndRecordCustomBean.showMsg = privateSearchRecordBean.showMsg ?: ""
                privateSearchAndRecordCustomBean.optional = privateSearchRecordBean.optional

                listDataRecord.add(privateSearchAndRecordCustomBean)
            }
        }

        adapterRecord.notifyDataSetChanged()
    }

    /**
     * 基金搜索列表
     *
     */
    class AdapterPrivateSearch(data: List<PrivateSearchModel.PrivateSearchAndRecordCustomBean>) :
        BaseQuickAdapter<PrivateSearchModel.PrivateSearchAndRecordCustomBean, BaseViewHolder>(
            R.layout.item_private_search,
            data
        ) {

        /**
         * Binds one search row; the fund name is set plainly first, so a recycled view loses any
         * previous highlight unless the keyword matches again.
         */
        override fun convert(helper: BaseViewHolder, item: PrivateSearchModel.PrivateSearchAndRecordCustomBean) {
            helper.setText(R.id.atvFundName, item.fundName)
                .setText(R.id.atvFundCode, item.fundCode)
                .setText(R.id.tvFundPolicy, item.policyName)
                .setText(R.id.atvNvDate, item.nvDate)
                .setText(R.id.atvRateDesc, item.rateDesc)
            // The optional icon's selected state mirrors the row's optional flag.
            helper.getView<ImageView>(R.id.rivAddPrivate).isSelected = item.optional

            // Rows with show false hide both the value and the rate behind the "认证可见" label.
            if (item.show) {
                helper.setText(R.id.atvPemetValue, item.pemetValue)
                    .setText(R.id.atvRate, item.rate)
            } else {
                helper.setText(R.id.atvPemetValue, "认证可见")
                    .setText(R.id.atvRate, "认证可见")
            }

            //决定NV的金额字体颜色
            if (item.show) {
                // A real value is drawn in black; an empty value, the "--" placeholder or a hidden
                // row is drawn in grey.
                if (!item.pemetValue.isNullOrEmpty() && item.pemetValue != "--") {
                    helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.black))
                } else {
                    helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.text_color_99))
                }
            } else {
                helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.text_color_99))
            }

            //决定收益率字体颜色
            if (item.show) {
                if (!item.rate.isNullOrEmpty() && item.rate != "--") {
                    // The colour for a real rate comes from getPriceColor applied to the formatted
                    // rate string.
                    helper.setTextColor(R.id.atvRate, getPriceColor(item.rate))
                } else {
                    helper.setTextColor(R.id.atvRate, getJColor(R.color.text_color_99))
                }
            } else {
                helper.setTextColor(R.id.atvRate, getJColor(R.color.text_color_99))
            }
            //决定显示的关键字变红
            if (!item.keyWord.isNullOrBlank()) {
                // Highlights only the first case-sensitive match. For example, fund name "ABCD"
                // with keyword "BC" splits into "A", red "BC" and "D"; with no match the plain
                // text set above stays.
                val indexOf = item.fundName.indexOf(item.keyWord)
                if (indexOf >= 0) {
                    val preStr = item.fundName.substring(0, indexOf)
                    val latStr = item.fundName.substring(indexOf + item.keyWord.length)
                    SpanUtils.with(helper.getView<TextView>(R.id.atvFundName))
                        .append(preStr)
                        .setForegroundColor(mContext.resources.getColor(R.color.text_color_33))
                        .append(item.keyWord)
                        .setForegroundColor(mContext.resources.getColor(R.color.tl_color_red))
                        .append(latStr).setForegroundColor(mContext.resources.getColor(R.color.text_color_33)).create()
                }
            }

            // Registers rlOptional with the adapter so taps on it reach the child-click listener
            // in initRVSearch.
            helper.addOnClickListener(R.id.rlOptional)

            //决定是否有底部灰线,最后一个item不显示
            if (helper.adapterPosition == (data.size - 1)) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    /**
     * 搜索记录列表
     */
    class AdapterPrivateSearchRecord(data: List<PrivateSearchModel.PrivateSearchAndRecordCustomBean>) :
        BaseQuickAdapter<PrivateSearchModel.PrivateSearchAndRecordCustomBean, BaseViewHolder>(
            R.layout.item_private_search_record,
            data
        ) {

        /**
         * Binds a history row with the same text and colour rules as the search list, but with no
         * optional icon state, keyword highlight or clickable child.
         */
        override fun convert(helper: BaseViewHolder, item: PrivateSearchModel.PrivateSearchAndRecordCustomBean) {
            helper.setText(R.id.atvFundName, item.fundName)
                .setText(R.id.atvFundCode, item.fundCode)
                .setText(R.id.tvFundPolicy, item.policyName)
                .setText(R.id.atvNvDate, item.nvDate)
                .setText(R.id.atvRateDesc, item.rateDesc)

            if (item.show) {
                helper.setText(R.id.atvPemetValue, item.pemetValue)
                    .setText(R.id.atvRate, item.rate)
            } else {
                helper.setText(R.id.atvPemetValue, "认证可见")
                    .setText(R.id.atvRate, "认证可见")
            }

            //决定NV的金额字体颜色
            if (item.show) {
                if (!item.pemetValue.isNullOrEmpty() && item.pemetValue != "--") {
                    helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.black))
                } else {
                    helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.text_color_99))
                }
            } else {
                helper.setTextColor(R.id.atvPemetValue, getJColor(R.color.text_color_99))
            }

            //决定收益率字体颜色
            if (item.show) {
                if (!item.rate.isNullOrEmpty() && item.rate != "--") {
                    helper.setTextColor(R.id.atvRate, getPriceColor(item.rate))
                } else {
                    helper.setTextColor(R.id.atvRate, getJColor(R.color.text_color_99))
                }
            } else {
                helper.setTextColor(R.id.atvRate, getJColor(R.color.text_color_99))
            }

            //决定是否有底部灰线,最后一个item不显示
            if (helper.adapterPosition == (data.size - 1)) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
