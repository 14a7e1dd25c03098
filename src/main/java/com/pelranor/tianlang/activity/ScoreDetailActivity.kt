/*
 * Shows a paged list of score detail entries. requestScoreDetail posts pg, pgSize and the stored
 * tok, then appends the parsed rows to listData, which the adapter built in initViews renders. The
 * refresh listener drives the paging: a refresh clears the list and restarts at page 1, and a load
 * increments pg and requests again. A request ends in notifyUi whether it succeeds or fails, so
 * the refresh layout and the adapter are updated either way.
 */
package com.pelranor.tianlang.activity

import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.BaseAdapter
import com.pelranor.tianlang.adapter2.ViewHolder
import com.pelranor.tianlang.bean.ScoreDetailBean
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.recycler.DividerItemDecoration
import com.pelranor.tianlang.recycler.JLinearLayoutManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_score_detail.*

class ScoreDetailActivity : TLBaseActivity() {

    val pgSize = 20
    // Page number sent with each request; it starts at 1, onRefresh resets it and onLoad
    // increments it.
    var pg = 1


    // Shared with the adapter: rows are appended here and the adapter reads this same list.
    val listData = arrayListOf<ScoreDetailBean>()
    var adapter: BaseAdapter<ScoreDetailBean>? = null


    private fun handleScoreDetailResponse(s: String?) {

        val data = JsonManager.getInstance().optString2(s, "data")
        // Parses the data field as an array; an empty page leaves listData unchanged and shows the
        // no-more-data notice instead.
        val beans = JsonUtils.parseArray(data, ScoreDetailBean::class.java)

        if (beans.size > 0) {
            listData.addAll(beans)
        } else {
            JTopBarUtils.showShort(recyclerView, getString(R.string.no_more_data))
        }
        // adapter!! throws if a response arrives before initViews has assigned the adapter.
        notifyUi(refreshLayout, listData, adapter!!)
        loadingDialog.dismiss()
        LogUtils.d(className, "解析成功：$listData")
    }

    private fun handleScoreDetailError(e: Throwable?) {
        notifyUi(refreshLayout, listData, adapter!!)
        loadingDialog.loadingFail()
        if (null != e) {
            LogUtils.d(className, "请求积分明细失败：" + e.message)
        }
    }


    override fun initViews() {
        setJTitle("积分明细")

        adapter = object : BaseAdapter<ScoreDetailBean>(R.layout.score_detail_item_layout, listData) {
            override fun convert(holder: ViewHolder?, t: ScoreDetailBean?, position: Int) {
                val nameTv = holder?.getTextView(R.id.tvTitle)
                nameTv?.text = if (!StringUtils2.isBlank(t?.comment)) t?.comment else t?.name
                val timeTv = holder?.getTextView(R.id.tvTime)
                timeTv?.text = t?.updated_at
                val pointCount = t?.points_count
                val pointsTv = holder?.getTextView(R.id.tvPoints)
                // Zero or positive counts show in yellow with a plus, so 5 becomes +5; negative
                // and null counts take the else branch in green, so -3 stays -3.
                when {
                    pointCount != null && pointCount >= 0 -> {
                        pointsTv?.setTextColor(getJColor(R.color.yellow))
                        pointsTv?.text = "+$pointCount"
                    }
                    else -> {
                        pointsTv?.text = pointCount.toString()
                        pointsTv?.setTextColor(getJColor(R.color.green))
                    }
                }
            }
        }

        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = JLinearLayoutManager(applicationContext)
        recyclerView.addItemDecoration(DividerItemDecoration(applicationContext, 1))
        refreshLayout.setRefreshMode(Mode.MODE_BOTH,recyclerView)
    }

    override fun setListener() {
        tvRule.setOnClickListener(onDxClickListener)
        refreshLayout.setOnRefreshListener(onJRefreshListener)
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvRule -> {
                    val rulesUrl = AppConstants.UrlConstants.scoreRule
                    toWebView(rulesUrl)
                }
            }
        }
    }


    override fun getContentRes(): Int {
        return R.layout.activity_score_detail
    }

    override fun initDatas() {
    }

    override fun doHttp() {
        requestScoreDetail()
    }

    /**
     * 请求积分明细
     */
    fun requestScoreDetail() {
        loadingDialog.show()
        val params = HashMap<String, String>()
        // A request for page 3 sends pg=3 and pgSize=20; the values are strings because the form
        // parameters are a string map.
        params["pg"] = pg.toString()
        params["pgSize"] = pgSize.toString()
        params["tok"] = MainApplication.getInstance().loadTok()
        HttpManager.getInstance(this)
                .postForm(ApiUrls.scoreDetail, params)
                .onSuccess {
                    handleScoreDetailResponse(it)
                }
                .onError {
                    handleScoreDetailError(it)
                }
    }


    private val onJRefreshListener = object : JRefreshListener {
        override fun onLoad(refAble: Boolean) {
            // Increments before requesting, so the first load after page 1 asks for page 2.
            pg += 1
            requestScoreDetail()
        }

        override fun onRefresh() {
            // Clears the rows and calls notifyUi before the request, so old entries are gone while
            // page 1 loads and the new page is appended to an empty list.
            listData.clear()
            notifyUi(refreshLayout, listData, adapter!!)
            pg = 1
            requestScoreDetail()
        }

        override fun onTimeOut(time: Long) {
        }
    }

}
