/*
 * Shows a paged list of fund managers under an advert carousel, inside a refresh layout wrapped
 * around a scroll view. initViews attaches the carousel fragment and the list adapter, and doHttp
 * fetches the current list page and the adverts. The refresh listener either resets `page` or
 * advances it, then calls back into those requests. Every page received is appended to
 * srcDataFundManager, the list both adapters hold, and notifyUi re-renders it. Tapping a row opens
 * a web page built from that manager's id.
 */
package com.pelranor.tianlang.activity.new_home.pub

import android.view.View
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.adapter.BaseRecyclerAdapter
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.model.pub.FundManagerModel
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.JListView
import com.pelranor.tianlang.views.JScrollView
import com.pelranor.tianlang.views.cycleviewpager.ADInfo
import com.pelranor.tianlang.views.cycleviewpager.CycleViewPager
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.utils.JBaseAdapter

/**
 * 基金经理列表
 */
class FundManagerActivity: TLBaseActivity() {

    /**
     * 1-based page number passed to requestFundManagerList; onRefresh resets it to 1 and onLoad
     * advances it.
     */
    private var page = 1

    override fun getContentRes() = R.layout.activity_fund_manager

    override fun initDatas() {

    }

    override fun initViews() {
        setJTitle("基金经理")
        val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setRefreshMode(Mode.MODE_BOTH, findViewById<JScrollView>(R.id.scrollView))
        // The advert callback in doHttp dereferences realAdView with !!, so this lookup must have
        // succeeded before that callback runs.
        realAdView = supportFragmentManager.findFragmentById(R.id.tlAdvertView) as CycleViewPager
        ActivityModel(this).initTLAdvertView(realAdView!!)
        val listView = findViewById<JListView>(R.id.listView)
        listView.adapter = adapterListView
    }

    override fun doHttp() {
        requestList()

        val realModel = FundManagerModel()
        // When adverts arrive, the carousel is rendered with a click listener over the same list,
        // and the description text is hidden; the nullable lookup tolerates a layout without
        // tvDescribe.
        realModel.requestFundManagerAd {
            val model = ActivityModel(this)
            model.renderTLAdvertView(realAdView!!, it, AdItemClickListener(this, it))
            val describe :TLTextView?= findViewById(R.id.tvDescribe)
            describe?.visibility= View.GONE
        }
    }

    override fun setListener() {
        val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(object : JRefreshListener {
            override fun onRefresh() {
                // Clearing the list and calling notifyUi shows an empty list at once; doHttp then
                // refetches both page 1 and the adverts.
                srcDataFundManager.clear()
                page = 1
                notifyUi()
                doHttp()
            }

            override fun onLoad(loadMore: Boolean) {
                // Incremented before the request, so after page 1 the next load asks for page 2.
                page++
                requestList()
            }

            override fun onTimeOut(timeout: Long) {

            }
        })

        val listView = findViewById<JListView>(R.id.listView)
        listView.setOnItemClickListener { _, _, i, _ ->
            if (ClickUtils.isValidClick()) {
                // The row position is used directly as an index into srcDataFundManager.
                openFundDetail(i)
            }
        }
    }

    private fun openFundDetail(i: Int) {
        val webUrl = AppConstants.UrlConstants.gmManagerUrl
        // For example, a manager with id 42 opens gmManagerUrl followed by "?id=42".
        toWebView("$webUrl?id=${srcDataFundManager[i].id}")
    }

    fun notifyUi() {
        val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)
        // Hands the refresh layout, data and adapter to the base-class overload, then updates the
        // list view's height through ViewUtils.
        notifyUi(refreshLayout, srcDataFundManager, adapterListView)
        val listView = findViewById<JListView>(R.id.listView)
        ViewUtils.updateListViewHeight(listView)
    }

    //请求列表
    fun requestList() {
        val realModel = FundManagerModel()
        realModel.requestFundManagerList(page) {
            LogUtils.d(this.className, "列表：" + it?.size)
            // On a null or empty page, shows the "no more data" alert and stops the refresh
            // indicator; the existing rows and `page` are left unchanged.
            if (it.isNullOrEmpty()) {
                AlertModel().showTopAlert(getString(R.string.no_more_data))
                val refreshLayout = findViewById<JRefreshLayout>(R.id.refreshLayout)
                refreshLayout.stopRefresh()
            } else {
                // Appends rather than replaces, so rows from earlier pages stay in the list.
                srcDataFundManager.addAll(it)
                notifyUi()
            }
        }
    }

    var realAdView: CycleViewPager? = null

    val srcDataFundManager = arrayListOf<FundManagerBean>()  //后台返回数据

    private val adData = arrayListOf<ADInfo>()

    /**
     * Built from srcDataFundManager, so it must stay declared after that property: initializers
     * run in declaration order, and moving it above would pass a list that is not yet set.
     */
    val adapterListView: JBaseAdapter<FundManagerBean> =
        FundManagerListAdapter(this, MainApplication.getInstance(), srcDataFundManager)

    val adapter: BaseRecyclerAdapter<FundManagerBean> = FundManagerAdapter(srcDataFundManager)
}
