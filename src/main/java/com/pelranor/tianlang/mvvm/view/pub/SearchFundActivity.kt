/*
 * Runs a fund search screen where the input box either sends a keyword search to
 * SearchFundPresenter or, when the key is missing or invalid, shows hot searches and browsing
 * records instead. The presenter answers through its Delegate, whose callbacks fill srcDataSearch
 * or srcDataRecord in place and notify the adapters that wrap those same lists. Two panels take
 * turns: scrollView holds hot searches and records, and refreshLayout holds search results with
 * paged loading. mRxManager is created before super.onCreate and cleared in onDestroy, and
 * setListener subscribes to the "optional_change" event through it so that optional flags in the
 * results stay current.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView

import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.HotSearchBean
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.SearchFundPresenter
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.JImageView
import com.pelranor.tianlang.views.JScrollView
import com.pelranor.tianlang.views.custom.ShowButtonLayout
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import com.dalvalio.ui.tlview.TLEditText
import com.dalvalio.ui.tlview.TLImageView
import com.dalvalio.ui.tlview.TLListView
import com.dalvalio.ui.tlview.TLRelativeLayout
import com.dalvalio.ui.tlview.TLTextView
import com.realistj.allmodulebaselibrary.utils.DensityUtils

class SearchFundActivity : TLBaseActivityP<SearchFundPresenter>() {
    private val srcDataRecord = ArrayList<FundRankBean>()
    private val srcDataSearch = ArrayList<FundRankBean>()
    /**
     * Both adapters hold the very list instances declared above, so each change below edits a list
     * in place and then calls notifyDataSetChanged rather than replacing the list.
     */
    private val adapterRecord = SearchAdapterRecord(MainApplication.getInstance(), srcDataRecord)
    internal val adapterSearch = SearchAdapter(MainApplication.getInstance(), srcDataSearch)
    /**
     * While this is null, the "optional_change" subscription in setListener is skipped, because it
     * goes through a safe call.
     */
    var mRxManager: RxManager? = null

    private val optionalClickListener = View.OnClickListener { view ->
        val position = view.tag as Int
        val bean = srcDataSearch.getOrNull(position) ?: return@OnClickListener
        val optional = bean.optional
        // The flag is read before the request is sent: a bean that is currently optional sends "0"
        // and one that is not sends "1", and the subscriber gets the bean, that old flag and the
        // same code.
        val caozuo = if (optional) "0" else "1"
        ApiClient.getService(11)
            .requestOptionalAddOrDelete(bean.fund_code, caozuo)
            .map { t -> t.data }
            .compose(RxSchedulers.io_main())
            .subscribe(SearchFundActivityOptionalClickListenerClosure1x2(this@SearchFundActivity, bean, optional, caozuo))
    }

    override fun fetchPresenter(): SearchFundPresenter {
        return SearchFundPresenter(object : SearchFundPresenter.Delegate {
            override fun onHot(data: ArrayList<HotSearchBean>, titles: Array<String>) {
                val shl = findViewById<ShowButtonLayout>(R.id.drawerLayout)
                shl?.listener = SearchFundActivityFetchPresenterOnHotClosure1x1(data, this@SearchFundActivity)
                shl?.add(titles, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(44f), arrayOf(DensityUtils.dp2px(10f), DensityUtils.dp2px(9f), DensityUtils.dp2px(10f), DensityUtils.dp2px(9f)))
                shl?.visibility = View.VISIBLE
                findViewById<TLTextView>(R.id.tvHot)?.visibility = View.VISIBLE
            }

            // Paging callback: data is appended to the current results, while an empty page shows
            // the no-more-data alert and leaves the existing rows untouched.
            override fun onLoad(data: ArrayList<FundRankBean>) {
                if (data.isEmpty()) {
                    AlertModel().showTopAlert(getString(R.string.no_more_data))
                } else {
                    notifySearchUI(data)
                }
                // Runs for both empty and non-empty pages, passing the refresh layout together
                // with the search list and its adapter.
                notifyUi(findViewById(R.id.refreshLayout), srcDataSearch, adapterSearch)
            }

            override fun onSearch(data: ArrayList<FundRankBean>) {
                // Unlike onLoad, a new search clears the old results first, so notifySearchUI's
                // append ends up replacing them.
                srcDataSearch.clear()
                adapterSearch.notifyDataSetChanged()
                notifySearchUI(data)
            }

            override fun onScan(data: ArrayList<FundRankBean>) {
                notifyRecordUI(data)
                // The record section's background is hidden when there are no records.
                findViewById<TLRelativeLayout>(R.id.rlBg).visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onSearchKey(hint: String) {
                findViewById<TLEditText>(R.id.input).hint = hint
            }
        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_search_fund
    }


    override fun initViews() {
        val sdkInt = Build.VERSION.SDK_INT
        // getDrawable(int) on a Context needs API 21, so the left search icon is only set from
        // Lollipop upward, while the padding applies from Jelly Bean upward.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById<TLEditText>(R.id.input).setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.action_search), null, null, null)
            }

            val input = findViewById<TLEditText>(R.id.input)
            input?.setPadding(DensityUtils.dp2px(8f), 0, 0, 0)
            input?.compoundDrawablePadding = DensityUtils.dp2px(5f)
        }
        // The hot search views start out hidden and only appear once onHot has delivered titles.
        findViewById<ShowButtonLayout>(R.id.drawerLayout)?.visibility = View.GONE
        findViewById<TLTextView>(R.id.tvHot)?.visibility = View.GONE
        findViewById<TLListView>(R.id.listViewRecord)?.adapter = adapterRecord
        // The refresh layout is set to load mode on the search list, so pulling from it ends up
        // calling tlPresenter.onLoad through the listener in setListener.
        findViewById<JRefreshLayout>(R.id.refreshLayout).setRefreshMode(Mode.MODE_LOAD, findViewById(R.id.listViewSearch))
        findViewById<TLListView>(R.id.listViewSearch)?.adapter = adapterSearch
        adapterSearch.setOnClickListener(optionalClickListener)
    }

    override fun setListener() {
        findViewById<TLImageView>(R.id.imgDelete).setOnClickListener {
            tlPresenter?.onClearScan()
        }

        findViewById<TLTextView>(R.id.tvCancle)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<JImageView>(R.id.imgClose).setOnClickListener {
            findViewById<TLEditText>(R.id.input).setText("")
        }

        findViewById<TLEditText>(R.id.input).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An explicit search from the keyboard's search key works whether or not auto
                // search is on.
                searchForKey(findViewById<TLEditText>(R.id.input).text)

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        findViewById<TLEditText>(R.id.input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With auto search off, every text change returns to the hot and record view, even
                // when the box holds text, so results only come from the keyboard search action.
                if (tlPresenter!!.isAutoSearch) {
                    searchForKey(s)
                } else {
                    handlerEmptyKey()
                }
            }

            override fun afterTextChanged(edit: Editable?) {
            }
        })

        findViewById<TLListView>(R.id.listViewSearch).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (!ClickUtils.isValidClick()) {
                return@OnItemClickListener
            }
            val bean = srcDataSearch.getOrNull(position) ?: return@OnItemClickListener

            // The fund is saved to the browsing records before its detail screen opens, and the
            // record list below does the same.
            saveSearchScan(bean)
            ActivityModel(this@SearchFundActivity).toPublicDetail(bean.fund_code)
        }

        findViewById<TLListView>(R.id.listViewRecord).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (!ClickUtils.isValidClick()) {
                return@OnItemClickListener
            }
            val bean = srcDataRecord.getOrNull(position) ?: return@OnItemClickListener

            saveSearchScan(bean)
            ActivityModel(this@SearchFundActivity).toPublicDetail(bean.fund_code)
        }

        findViewById<JRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : JRefreshListener {
            override fun onRefresh() {

            }

            override fun onTimeOut(time: Long) {

            }

            override fun onLoad(isTimeOut: Boolean) {
                tlPresenter?.onLoad()
            }
        })
        // Events on "optional_change" carry a fund code and its new optional flag, which
        // updateStatus applies to the matching search rows.
        mRxManager?.on("optional_change") { s: OptionalFundModel.OptionalStatusChange ->
            updateStatus(s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The manager has to exist before super.onCreate runs, so that a listener setup that runs
        // during it finds a non-null manager.
        mRxManager = RxManager()
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        mRxManager?.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 自选变化
     */
    fun updateStatus(statusChange: OptionalFundModel.OptionalStatusChange?) {
        // Only srcDataSearch is updated; srcDataRecord is left as it is, and isCurrency is read
        // but not used.
        statusChange ?: return
        val stCode = statusChange.fundCode
        val optional = statusChange.optional
        val isCurrency = statusChange.isCurrency

        for (dicBean in srcDataSearch) {
            // Every row with the same fund code is updated, and the adapter is notified once for
            // each match.
            if (stCode == dicBean.fund_code) {
                dicBean.optional = optional
                adapterSearch.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shared by an empty or invalid key and by manual-search mode: it shows the hot and record
     * panel, hides the clear button and asks the presenter for the browsing records again.
     */
    private fun handlerEmptyKey() {
        showHotAndRecordUI()
        findViewById<JImageView>(R.id.imgClose).visibility = View.GONE

        tlPresenter?.fetchScan()
    }

    private fun notifyRecordUI(list: ArrayList<FundRankBean>) {
        srcDataRecord.clear()
        // The list height is fixed twice, first for the emptied list and again after the new
        // records are added.
        adapterRecord.notifyDataSetChanged()

        var view = findViewById<TLListView>(R.id.listViewRecord)
        ViewUtils.fixListViewHeight(view)
        srcDataRecord.addAll(list)
        adapterRecord.notifyDataSetChanged()
        view = findViewById(R.id.listViewRecord)
        ViewUtils.fixListViewHeight(view)
    }

    /**
     * This only appends. For example, onSearch with an empty result clears srcDataSearch, nothing
     * gets appended, the list stays empty and the "nothing found" message is shown.
     */
    private fun notifySearchUI(list: ArrayList<FundRankBean>) {
        if (list.isNotEmpty()) {
            srcDataSearch.addAll(list)
            // The adapter's notify call is given the current input text along with the change.
            adapterSearch.notifyDataSetChanged(findViewById<TLEditText>(R.id.input).text.toString())
        }
        if (srcDataSearch.isEmpty()) {
            fetchTLRemindLayout().show("对不起，什么都没找到...")
        } else {
            fetchTLRemindLayout().hide()
            showSearchUI()
        }
    }

    private fun saveSearchScan(bean: FundRankBean) {
        tlPresenter?.onSave(bean)
    }

    private fun searchForKey(keyWords: CharSequence?) {
        // A null key, or one that StringUtils2.isKeyValid rejects, falls back to handlerEmptyKey
        // instead of searching.
        if (keyWords != null && StringUtils2.isKeyValid(keyWords.toString())) {
            tlPresenter?.onSearch(keyWords.toString())
            findViewById<JImageView>(R.id.imgClose).visibility = View.VISIBLE
        } else {
            handlerEmptyKey()
        }
    }

    private fun showHotAndRecordUI() {
        // Hides any "nothing found" message left from an earlier search before the hot and record
        // panel comes back.
        fetchTLRemindLayout().hide()
        findViewById<JScrollView>(R.id.scrollView).visibility = View.VISIBLE
        findViewById<JRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
    }

    private fun showSearchUI() {
        findViewById<JScrollView>(R.id.scrollView).visibility = View.GONE
        findViewById<JRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
    }

    /**
     * Opens the same public detail screen that the list item clicks open, for callers outside this
     * class in the same module.
     */
    internal fun toDetail(fundCode: String) {
        ActivityModel(this).toPublicDetail(fundCode)
    }

    override fun initDatas() {

    }

    /**
     * Starts the presenter's first request with http(true), and nothing is requested if no
     * presenter exists.
     */
    override fun doHttp() {
        tlPresenter?.http(true)
    }
}
