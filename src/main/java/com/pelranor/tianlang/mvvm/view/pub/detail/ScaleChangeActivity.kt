package com.pelranor.tianlang.mvvm.view.pub.detail

import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.color.findString
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.detail.NetChangeBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PersonHolderBean
import com.pelranor.tianlang.mvvm.model.pub.detail.RShareBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.detail.ScaleChangePresenter
import com.pelranor.tianlang.views.jrefresh.JRefreshLayout
import com.pelranor.tianlang.views.jrefresh.JRefreshListener
import com.pelranor.tianlang.views.jrefresh.Mode
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvalio.ui.tlview.LineChartNestedScrollView
import com.dalvalio.ui.tlview.TLLinearLayout
import com.dalvalio.ui.tlview.TLListViewLayout
import com.dalvalio.ui.tlview.TLTextView
import com.dalvalio.ui.tlview.chart.TLCakeBean
import com.dalvalio.ui.tlview.chart.TLCakeChart
import com.dalvalio.ui.tlview.chart.TLCakeDescBean
import com.dalvalio.ui.tlview.chart.TLLineChart
import com.dalvalio.ui.tlview.chart.TLLineListBean
import com.dalvalio.ui.tlview.chart.TLPoint
import com.dalvalio.ui.tlview.chart.TLPostChart
import com.dalvalio.ui.tlview.chart.TLPostPoint

class ScaleChangeActivity : TLBaseActivityP<ScaleChangePresenter>() {
    private val srcDataRShare = ArrayList<RShareBean>()
    private val headViewRShare =
        LayoutInflater.from(MainApplication.getInstance())
            .inflate(R.layout.r_share_change_item_head, null)
    private val adapterRShare =
        AdapterRShare(MainApplication.getInstance(), srcDataRShare)

    private val srcDataNetChange = ArrayList<NetChangeBean>()
    private val headViewNetChange =
        LayoutInflater.from(MainApplication.getInstance())
            .inflate(R.layout.r_share_change_item_head, null)
    private val adapterNetChange =
        AdapterNetChange(MainApplication.getInstance(), srcDataNetChange)

    private val srcDataPersonHolder = ArrayList<PersonHolderBean>()
    private val headViewPersonHolder =
        LayoutInflater.from(MainApplication.getInstance())
            .inflate(R.layout.r_share_change_item_head, null)
    private val adapterPersonHolder =
        AdapterPersonHolder(MainApplication.getInstance(), srcDataPersonHolder)

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    override fun fetchPresenter(): ScaleChangePresenter {
        return ScaleChangePresenter(object : ScaleChangePresenter.Delegate {
            override fun onErr(msg: String) {
                DialogManager.getInstance().showDialog(
                    this@ScaleChangeActivity,
                    "温馨提示",
                    msg,
                    false,
                    false,
                    ErrListener(this@ScaleChangeActivity),
                    "确定"
                )
            }

            override fun onRShareList(data: ArrayList<RShareBean>) {
                findViewById<TLListViewLayout>(R.id.listViewRShare)
                    .notifyUIWithRefresh(srcDataRShare, data, adapterRShare)
                if (srcDataRShare.isEmpty()) {
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindRShare).visibility =
                        View.VISIBLE
                }
            }

            override fun onRShareLoad(data: ArrayList<RShareBean>) {
                if (data.isEmpty()) {
                    AlertModel().showTopAlert(findString(R.string.no_more_data))
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindRShare).visibility =
                        View.VISIBLE
                } else {
                    srcDataRShare.addAll(data)
                    adapterRShare.notifyDataSetChanged()
                }
                findViewById<JRefreshLayout>(R.id.refreshLayout).finishLoad()
            }

            override fun onNetChangeList(data: ArrayList<NetChangeBean>) {
                findViewById<TLListViewLayout>(R.id.listViewNetChange)
                    .notifyUIWithRefresh(srcDataNetChange, data, adapterNetChange)
                if (srcDataNetChange.isEmpty()) {
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindNetChange).visibility =
                        View.VISIBLE
                }
            }

            override fun onNetChangeLoad(data: ArrayList<NetChangeBean>) {
                if (data.isEmpty()) {
                    AlertModel().showTopAlert(findString(R.string.no_more_data))
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindNetChange).visibility =
                        View.VISIBLE
                } else {
                    srcDataNetChange.addAll(data)
                    adapterNetChange.notifyDataSetChanged()
                }
                findViewById<JRefreshLayout>(R.id.refreshLayout).finishLoad()
            }

            override fun onPersonHolderList(data: ArrayList<PersonHolderBean>) {
                findViewById<TLListViewLayout>(R.id.listViewHolder)
                    .notifyUIWithRefresh(srcDataPersonHolder, data, adapterPersonHolder)
                if (srcDataPersonHolder.isEmpty()) {
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindHolder).visibility =
                        View.VISIBLE
                }
            }

            override fun onPersonHolderLoad(data: ArrayList<PersonHolderBean>) {
                if (data.isEmpty()) {
                    AlertModel().showTopAlert(findString(R.string.no_more_data))
                    findViewById<TLTextView>(R.id.tvInvestRiskRemindHolder).visibility =
                        View.VISIBLE
                } else {
                    srcDataPersonHolder.addAll(data)
                    adapterPersonHolder.notifyDataSetChanged()
                }
                findViewById<JRefreshLayout>(R.id.refreshLayout).finishLoad()
            }

            override fun onPostChart(data: ArrayList<TLPostPoint>) {
                data.reverse()
                findViewById<TLPostChart>(R.id.postChart)
                    .render(data, "单位：万份")
                findViewById<TLPostChart>(R.id.postChart).visibility = if (data.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun onLineChart(data: ArrayList<TLPoint>) {
                data.reverse()
                val listBeans = ArrayList<TLLineListBean>()
                listBeans.add(
                    TLLineListBean(
                        getJColor(R.color.tl_color_red), "本基金",
                        data, true
                    )
                )
                findViewById<TLLineChart>(R.id.lineChart)
                    .add(listBeans)
                    .addListener(LineChartListener())
                    .build()
                findViewById<TLLineChart>(R.id.lineChart).visibility =
                    if (data.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onCakeChart(data: ArrayList<TLCakeBean>, desc: ArrayList<TLCakeDescBean>) {
                findViewById<TLCakeChart>(R.id.cakeChart)
                    .render(data, desc, CakeChartListener())
                findViewById<TLCakeChart>(R.id.cakeChart).visibility = if (data.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })
    }

    override fun initDatas() {
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = "规模变化"
        val tabArr = arrayOf(
            "份额变化",
            "净资产变化",
            "持有人结构"
        )
        val tabList = ArrayList<CustomTabEntity>()
        tabArr.forEach {
            tabList.add(TabEntity(it, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        findViewById<CommonTabLayout>(R.id.ctl).setTabData(tabList)
        findViewById<CommonTabLayout>(R.id.ctl).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewById<TLLinearLayout>(R.id.scaleChangeShareLayout).visibility =
                    View.GONE
                findViewById<TLLinearLayout>(R.id.scaleChangeNetChangeLayout).visibility =
                    View.GONE
                findViewById<TLLinearLayout>(R.id.scaleChangeHolderLayout).visibility =
                    View.GONE
                findViewById<JRefreshLayout>(R.id.refreshLayout).canrefresh = true
                when (position) {
                    0 -> {
                        findViewById<TLLinearLayout>(R.id.scaleChangeShareLayout).visibility =
                            View.VISIBLE
                    }
                    1 -> {
                        findViewById<TLLinearLayout>(R.id.scaleChangeNetChangeLayout).visibility =
                            View.VISIBLE
                    }
                    2 -> {
                        findViewById<TLLinearLayout>(R.id.scaleChangeHolderLayout).visibility =
                            View.VISIBLE
                    }
                }
                tlPresenter?.onSwitchTab(position)
            }

            override fun onTabReselect(position: Int) {}
        })
        tlPresenter?.onSwitchTab(0)
        findViewById<TLLinearLayout>(R.id.scaleChangeShareLayout).visibility = View.VISIBLE


        findViewById<TLListViewLayout>(R.id.listViewRShare).addHeaderViewWithListView(headViewRShare)
        findViewById<TLListViewLayout>(R.id.listViewRShare).setAdapter(adapterRShare)
        findViewById<TLListViewLayout>(R.id.listViewNetChange).addHeaderViewWithListView(
            headViewNetChange
        )
        findViewById<TLListViewLayout>(R.id.listViewNetChange).setAdapter(adapterNetChange)
        findViewById<TLListViewLayout>(R.id.listViewHolder).addHeaderViewWithListView(
            headViewPersonHolder
        )
        findViewById<TLListViewLayout>(R.id.listViewHolder).setAdapter(adapterPersonHolder)
        findViewById<JRefreshLayout>(R.id.refreshLayout)
            .setRefreshMode(Mode.MODE_LOAD, findViewById<LineChartNestedScrollView>(R.id.scrollView))

        headViewRShare.findViewById<TLTextView>(R.id.tvValue1).text = "报告期"
        headViewRShare.findViewById<TLTextView>(R.id.tvValue2).text = "基金份额"
        headViewRShare.findViewById<TLTextView>(R.id.tvValue3).text = "变动份额"
        headViewRShare.findViewById<TLTextView>(R.id.tvValue4).text = "变动率"

        headViewNetChange.findViewById<TLTextView>(R.id.tvValue1).text = "报告期"
        headViewNetChange.findViewById<TLTextView>(R.id.tvValue2).text = "净资产（亿元）"
        headViewNetChange.findViewById<TLTextView>(R.id.tvValue3).visibility = View.GONE
        headViewNetChange.findViewById<TLTextView>(R.id.tvValue4).text = "变动率"

        headViewPersonHolder.findViewById<TLTextView>(R.id.tvValue1).text = "报告期"
        headViewPersonHolder.findViewById<TLTextView>(R.id.tvValue2).text = "机构"
        headViewPersonHolder.findViewById<TLTextView>(R.id.tvValue3).visibility = View.GONE
        headViewPersonHolder.findViewById<TLTextView>(R.id.tvValue4).text = "个人"
    }

    override fun setListener() {
        findViewById<JRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            JRefreshListener {
            override fun onLoad(isLoadMore: Boolean) {
                tlPresenter?.onLoad()
            }

            override fun onRefresh() {}

            override fun onTimeOut(s: Long) {}
        })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_scale_change
    }
}
