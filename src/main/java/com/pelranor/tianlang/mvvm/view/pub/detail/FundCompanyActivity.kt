package com.pelranor.tianlang.mvvm.view.pub.detail

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.detail.CompanyInfo
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.view.pub.fetchCurrencyContent
import com.pelranor.tianlang.mvvm.view.pub.fetchNormalContent
import com.pelranor.tianlang.mvvm.vm.pub.detail.FundCompanyPresenter
import com.pelranor.tianlang.views.scrollable_panel.FundRankContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankLeftContent
import com.pelranor.tianlang.views.scrollable_panel.FundRankTopTitle
import com.pelranor.tianlang.views.scrollable_panel.ScrollablePanelAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvalio.ui.excel.ScrollablePanel
import kotlinx.android.synthetic.main.activity_fund_company.*

/**
 * 基金公司：公司概况与旗下基金（按类型切换、排序、上拉加载），intent 里的 "code" 为基金公司代码
 */
class FundCompanyActivity : TLBaseActivityP<FundCompanyPresenter>() {

    private val srcData: ArrayList<FundRankBean> = ArrayList()
    private val scrollablePanelAdapter = ScrollablePanelAdapter()

    override fun getContentRes(): Int = R.layout.activity_fund_company

    override fun initDatas() {
        tlPresenter?.fc_c = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_fund_company))
    }

    override fun setListener() {
        scrollablePanelAdapter.listener = object : ScrollablePanelAdapter.OnListener {
            override fun onClickDetail(index: Int) {
                val it = srcData.getOrNull(index) ?: return
                ActivityModel(this@FundCompanyActivity).toPublicDetail(it.fund_code)
            }

            override fun onSort(status: String, code: String) {
                tlPresenter?.onSort(code, status)
            }

            override fun onClickBuy(index: Int) {
                val it = srcData.getOrNull(index) ?: return
                ActivityModel(this@FundCompanyActivity).toBuyFund(it.fund_code)
            }

            override fun onClickOptional(ivOptional: ImageView, index: Int) {}
        }
    }

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    override fun fetchPresenter(): FundCompanyPresenter = FundCompanyPresenter(object : FundCompanyPresenter.Delegate {
        override fun onInfo(data: CompanyInfo) {
            tvCompanyName.text = data.investAdvisorName ?: "--"
            tvFaction.text = data.faction ?: "--"
            tvApproveDate.text = data.approve_date ?: "--"
            tvFundCount.text = data.fundCount ?: "--"
            tvBackground.text = data.background ?: "--"
        }

        override fun onErr(msg: String) {
            showErrAlert(msg)
        }

        override fun onList(list: ArrayList<FundRankBean>) {
            notifyUI(list)
        }

        override fun onTypes(types: Array<String>) {
            val tabs = ArrayList<CustomTabEntity>()
            types.forEach { tabs.add(TabEntity(it, R.mipmap.ic_launcher, R.mipmap.ic_launcher)) }
            ctlType.setTabData(tabs)
            ctlType.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    tlPresenter?.onSelectedType(types[position])
                }

                override fun onTabReselect(position: Int) {}
            })
        }

        override fun onSwitchType(list: ArrayList<FundRankBean>) {
            srcData.clear()
            notifyUI(list)
        }

        override fun onLoad(list: ArrayList<FundRankBean>) {
            notifyUI(list)
        }
    })

    private fun notifyUI(list: ArrayList<FundRankBean>) {
        srcData.addAll(list)
        addData(srcData)
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter)
        scrollablePanel.listener = object : ScrollablePanel.OnScrolledListener {
            override fun onTop(layout: SwipeRefreshLayout?) {
                layout?.isRefreshing = false
            }

            override fun onBottom() {
                tlPresenter?.onLoad()
            }
        }
    }

    private fun addData(data: ArrayList<FundRankBean>) {
        val presenter = tlPresenter ?: return
        val leftInfoList = ArrayList<FundRankLeftContent>()
        data.forEach { leftInfoList.add(FundRankLeftContent(it.fund_name, it.fund_code, it.dx_ft)) }
        scrollablePanelAdapter.setRoomInfoList(leftInfoList)

        val titles = presenter.fetchTitles()
        val codes = presenter.fetchCodes()
        val topInfoList = ArrayList<FundRankTopTitle>()
        titles.forEachIndexed { index, s ->
            // 净值列与文字列不可排序（与基金排行一致）
            val canClick = if (presenter.currentIsCurrency()) {
                s != titles[0] && s != titles[11] && s != titles[12] && s != titles[13] && s != titles[15] && s != titles.getOrNull(17)
            } else {
                s != titles[0] && s != titles[12] && s != titles[13] && s != titles[14] && s != titles[16] && s != titles.getOrNull(17)
            }
            var status = "0"
            if (canClick && presenter.order.firstOrNull() == codes[index]) {
                status = presenter.order[1]
            }
            topInfoList.add(FundRankTopTitle(s, canClick, codes[index], status))
        }
        scrollablePanelAdapter.setDateInfoList(topInfoList)

        val contentList = ArrayList<ArrayList<FundRankContent>>()
        data.forEach { bean ->
            val row = ArrayList<FundRankContent>()
            titles.forEach { title ->
                row.add(if (presenter.currentIsCurrency()) fetchCurrencyContent(title, titles, bean) else fetchNormalContent(title, titles, bean))
            }
            contentList.add(row)
        }
        scrollablePanelAdapter.setOrdersList(contentList)
    }
}
