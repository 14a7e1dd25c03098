/*
 * Runs a paged list of selected products in a RecyclerView. It sets up the adapter, the load-more
 * footer and routing for item clicks, then fetches pages through SelectedProductsModel and passes
 * each result to the Delegate. The page counter, the adapter's load-more switch and hasDoFirstPage
 * are shared across calls: a refresh resets them, and each load-more moves the page forward or
 * rolls it back. initSelectedProductsRV must run before initFootView, UpdateSelectList or any
 * request, because those read the lateinit adapter and layoutManager.
 */
package com.pelranor.tianlang.mvvm.vm.pub

import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.WebViewActivity
import com.pelranor.tianlang.mvvm.model.pub.SelectedProductsBean
import com.pelranor.tianlang.mvvm.model.pub.SelectedProductsModel
import com.pelranor.tianlang.mvvm.view.pub.PublicDetailActivity
import com.pelranor.tianlang.mvvm.view.pub.SelectedProductsActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.CustomLoadMoreView
import java.util.ArrayList

class SelectedProductsPresenter(val delegete:Delegate):BasePresenter<SelectedProductsModel>(),
        BaseQuickAdapter.RequestLoadMoreListener{


    override fun fetchModel(): SelectedProductsModel {
        return SelectedProductsModel()
    }

    override fun http(loading: Boolean) {}

    lateinit var adapter: FundInvestmentCollegePresenter.AdapterSelectedProducts
    private var footViewTip: View? = null
    lateinit var layoutManager: LinearLayoutManager
    /**
     * 初始化列表底部提示视图
     */
    fun initFootView(activity:SelectedProductsActivity){
        footViewTip = LayoutInflater.from(activity).inflate(
                R.layout.footer_fund_invest_bottom_tip, null)
        // Must be called after initSelectedProductsRV; until then the lateinit adapter is unset
        // and reading it throws.
        adapter?.addFooterView(footViewTip)
    }


    fun initSelectedProductsRV(rv: RecyclerView, activity: SelectedProductsActivity, listData: ArrayList<SelectedProductsBean>) {
        layoutManager = LinearLayoutManager(MainApplication.getInstance())
        rv?.layoutManager = layoutManager
        adapter = FundInvestmentCollegePresenter.AdapterSelectedProducts(listData)
        adapter?.setEnableLoadMore(true)
        adapter?.loadMoreView = CustomLoadMoreView()
        // Registers this presenter, so reaching the end of rv calls onLoadMoreRequested.
        adapter?.setOnLoadMoreListener(this, rv)
        rv.adapter = adapter

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (!ClickUtils.isValidClick()) {
                    return
                }
                // A null or empty link_url opens the native detail screen, and only when fund_code
                // is valid. Any other link_url opens it in WebViewActivity.
                if (listData[position].link_url==null || listData[position].link_url!!.isEmpty()) {
                    //公募详情
                    if (StringUtils2.isValid(listData[position].fund_code)){
                        var intent = Intent(activity.applicationContext, PublicDetailActivity::class.java)
                        intent.putExtra("code", listData[position].fund_code)
                        activity.toActivity(intent)
                    }
                } else {
                    //跳转精选h5
                    val toProduct = Intent(activity, WebViewActivity::class.java)
                    toProduct.putExtra("url", listData[position].link_url)
                    activity.startActivity(toProduct)
                }
            }
        })
    }

    private var hasDoFirstPage = false
    private var page = 1
    private var pageSize = 10
    /**
     * 加载更多时调用
     */
    override fun onLoadMoreRequested() {
        requestSelectedProducts(false,false)
    }

    /**
     * 刷新列表，并在首页数据恰好占满一屏时自动加载下一页
     */
    fun UpdateSelectList() {
        adapter!!.notifyDataSetChanged()
        //加载足够一页时，上拉加载更多一次，主要为了解决可见的item等于每一页。
        Handler().postDelayed({
            if (!hasDoFirstPage) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val lastVisibleCompletelyPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                // With a first page of ten rows at positions 0–9, this matches when row 9 is the
                // last fully visible row and position 10 is only partly on screen. The next page
                // is then requested directly.
                if (lastVisiblePosition == 10 && lastVisibleCompletelyPosition == 9) {
                    requestSelectedProducts(false,false)
                    LogUtils.log("加载更多", "加载更多")
                }
                // Set whether or not the check matched, so it runs once per refresh cycle. Only a
                // refresh clears it.
                hasDoFirstPage = true
            }

        }, 150)


    }

    /**
     * 请求精选产品列表
     * @param isRefresh Boolean是否刷新
     */
    fun requestSelectedProducts(toShowProgress: Boolean, isRefresh: Boolean){
        show(toShowProgress,SelectedProductsActivity::class.java)
        if(isRefresh){
            page = 1
            // Load-more stays off during a refresh, so a scroll can't start a second request for
            // another page.
            adapter.setEnableLoadMore(false)
            hasDoFirstPage = false
        }else{
            // Advanced before the request, so page 1 becomes 2. A failed call undoes this below.
            page++
        }
        (tlModel as SelectedProductsModel).requestSelectedList(page, {
            // This pageSize is the callback's value and hides the field, so the end-of-list check
            // uses what the model passes.
            isSuc,listData,pageSize,msg ->
            if(isSuc){
                adapter.setEnableLoadMore(true)
                handle2(true,SelectedProductsActivity::class.java)
                if (isRefresh) {
                    delegete.onRefreshList(listData)
                }else{
                    delegete.onLoadMoreList(listData)
                    // A short page marks the end of the list. With pageSize 10 and 4 rows
                    // returned, loading stops.
                    if (listData.size < pageSize) {
                        adapter.loadMoreComplete()
                        adapter.setEnableLoadMore(false)
                    } else {
                        adapter.loadMoreComplete()
                    }
                }
            }else{
                // Load-more is switched back on after a failure too, undoing the refresh branch's
                // switch-off.
                adapter.setEnableLoadMore(true)
                handle2(false,SelectedProductsActivity::class.java)
                delegete.onSelectedListErr(msg)
                if (!isRefresh) {
                    // Rolls back the pre-increment, so a retry asks for the same page: a failed
                    // page 3 leaves page at 2. The guard keeps page at 1 or more.
                    if (page > 1) {
                        page--
                    }
                    adapter.loadMoreFail()
                }
            }

        }).execute()

    }

    /**
     * onRefreshList gets only refresh results, onLoadMoreList gets later pages, and
     * onSelectedListErr gets failures of either kind.
     */
    interface Delegate{
        //刷新列表数据
        fun onRefreshList(listData: ArrayList<SelectedProductsBean>)
        //加载更多列表数据
        fun onLoadMoreList(listData: ArrayList<SelectedProductsBean>)
        //精选产品网络接口错误
        fun onSelectedListErr(msg:String)
    }

}
