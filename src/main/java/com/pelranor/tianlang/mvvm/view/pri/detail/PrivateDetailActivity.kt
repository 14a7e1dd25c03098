package com.pelranor.tianlang.mvvm.view.pri.detail

import android.os.Bundle
import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.PrivateHistoryRateFragment
import com.pelranor.tianlang.manager.FragmentNavigator
import com.pelranor.tianlang.mvvm.contract.pri.detail.PrivateDetailContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.HistoryOrOpenDayValueCustom
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PriDetailBaseInfoCustomBean
import com.pelranor.tianlang.mvvm.fragments.view.pri.PriDetailBaseInfoFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateDetailModel
import com.pelranor.tianlang.mvvm.presenter.pri.detail.PrivateDetailPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreLayout
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateChooseCustomBean
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import com.dalvalio.ui.tlview.chart.TLLineListBean
import com.dalvalio.ui.tlview.chart.TLPoint
import com.dalvalio.ui.tlview.getJColor
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_private_detail.*

/**
 * 私募详情：承载基本信息页（净值、经理、公司、同策略产品），
 * 点“更多”时换成历史净值 / 开放日净值列表
 */
class PrivateDetailActivity : TLBaseActivity2<PrivateDetailPresenter, PrivateDetailModel>(),
    PrivateDetailContract.View {

    /** 净值列表（全部） */
    private val listDataRate = ArrayList<HashMap<String, String>>()

    /** 交给净值列表页的数据：历史净值或开放日净值 */
    val listDataHistory = ArrayList<Map<String, String>>()

    private lateinit var baseInfoFragment: PriDetailBaseInfoFragment

    override fun getContentRes(): Int {
        return R.layout.activity_private_detail
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.fundName = intent?.getStringExtra("fund_name") ?: ""
        mPresenter?.fundCode = intent?.getStringExtra("fund_code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = mPresenter?.fundName ?: ""
        baseInfoFragment = PriDetailBaseInfoFragment.newInstance(PriDetailBaseInfoCustomBean())
        supportFragmentManager.beginTransaction()
            .replace(R.id.flPrivateDetail, baseInfoFragment)
            .commit()
    }

    override fun setListener() {
        // 0 净值走势，1 动态回撤，2 规模走势
        for (title in arrayOf("净值走势", "动态回撤", "规模走势")) {
            tlChartType.addTab(tlChartType.newTab().setText(title))
        }
        tlChartType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mPresenter?.onSwitchChartTab(tab.position, mPresenter?.indexChartCycleDate ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun doHttp() {
        val fundCode = mPresenter?.fundCode ?: return
        mPresenter?.requestPrivateDetail(fundCode, true)
        mPresenter?.requestPrivateRateList(fundCode, false)
        mPresenter?.requestPrivateDateStep(fundCode, false)
        mPresenter?.requestPriDetailEarnChance(fundCode, false)
        mPresenter?.requestPriDetailFixMd(fundCode, false)
        mPresenter?.requestPriDetailNewHighCount(fundCode, false)
        mPresenter?.requestPriDetailYearRate(fundCode, false)
    }

    /** 图表：本基金与比较基准两条线 */
    private fun drawChart(points: ArrayList<JLineChart.ChartPoint>, basePoints: ArrayList<JLineChart.ChartPoint>, baseTitle: String) {
        val lineList = arrayListOf(TLLineListBean(getJColor(R.color.tl_color_red), "本基金",
                ArrayList(points.map { TLPoint(it.x.toDouble(), it.y) }), true))
        if (basePoints.isNotEmpty()) {
            lineList.add(TLLineListBean(getJColor(R.color.color_line_777d97), baseTitle,
                    ArrayList(basePoints.map { TLPoint(it.x.toDouble(), it.y) }), false))
        }
        lineChart.add(lineList, true, false).build()
    }

    private fun rate(value: String?) = value?.normal()?.formatToPositive()?.toPercent() ?: "--"

    /**
     * 查看更多历史净值(true)或开放日净值(false)
     */
    fun toMoreHistoryOrOpenDayValue(isHistory: Boolean) {
        listDataHistory.clear()
        listDataHistory.addAll(listDataRate.filter { (it["is_open_day"] == "1") != isHistory })
        FragmentNavigator.getInstance(supportFragmentManager).addFragment(R.id.container, PrivateHistoryRateFragment().apply {
            arguments = Bundle().apply {
                putString("title", mPresenter?.fundName)
                putString("code", mPresenter?.fundCode)
            }
        })
    }

    override fun returnPrivateRateList(privateRateListReturn: PrivateDetailModel.PrivateRateListReturn) {
        listDataRate.clear()
        privateRateListReturn.data?.let { listDataRate.addAll(it) }
        val listHistory = ArrayList<HistoryOrOpenDayValueCustom>()
        val listOpenDay = ArrayList<HistoryOrOpenDayValueCustom>()
        for (item in listDataRate.asReversed()) { // the newest first
            val custom = HistoryOrOpenDayValueCustom()
            custom.date = item["net_date"] ?: "--"
            custom.nav = item["pemet_value"] ?: "--"
            custom.accNav = item["total_net"] ?: "--"
            if (item["is_open_day"] == "1") listOpenDay.add(custom) else listHistory.add(custom)
        }
        if (baseInfoFragment.isAdded) {
            baseInfoFragment.updateHistoryAndOpenDayData(listHistory, listOpenDay)
        }
    }

    override fun returnPrivateDetail(privateDetailReturn: PrivateDetailModel.PrivateDetailReturn) {
        val data = privateDetailReturn.data ?: return
        tvFundInfo.text = "${data.fund_name ?: "--"}(${data.fund_code ?: "--"})  ${data.fund_policy ?: ""}"
        tvNav.text = "单位净值 ${data.pemet_value ?: "--"}（${data.net_date?.take(10) ?: "--"}）"
        tvRates.text = "近一年 ${rate(data.y_rate)}  成立以来 ${rate(data.sin_rate)}"
        baseInfoFragment.mPresenter?.priDetailBaseInfoCustomBean?.let {
            it.companyInfo = data.company_info
            it.managerInfos = data.manager_infos
            it.productElements = data.product_elements
        }
        if (baseInfoFragment.isAdded) {
            baseInfoFragment.updateManagerInfo()
            baseInfoFragment.updateComponyInfo()
            baseInfoFragment.updatePolicyFundsList(ArrayList(data.policy_funds.orEmpty().map {
                PrivateChooseCustomBean().apply {
                    fundName = it.fund_name ?: "--"
                    fundCode = it.fund_code ?: ""
                    fundPolicy = it.fund_policy ?: ""
                    show = it.show ?: false
                    showMsg = it.show_msg ?: ""
                }
            }))
        }
    }

    override fun onChartDate(list: ArrayList<TLSwitchViewWithMoreBean>, indexChartCycleDate: Int, indexOfChartType: Int) {
        mSwitch.setData(list, indexChartCycleDate, DeviceInfoUtils.getDisplayWidth(applicationContext) / 5, 50f, 4,
                object : TLSwitchViewWithMoreLayout.OnListener {
                    override fun onSelected(position: Int, data: ArrayList<TLSwitchViewWithMoreBean>, isMore: Boolean) {
                        mPresenter?.onSwitchCycleDate(position)
                    }
                }, indexOfChartType, 0)
    }

    override fun onChartDynamicRetracement(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, maxBack: String?, maxBackDate: String?, baseType: String) {
        drawChart(netValuePoints, hsNetValuePoints, baseType)
        tvChartDesc.text = "区间最大回撤 ${rate(maxBack)}（${maxBackDate ?: "--"}）"
    }

    override fun onChartNetValue(netValuePoints: ArrayList<JLineChart.ChartPoint>, hsNetValuePoints: ArrayList<JLineChart.ChartPoint>, baseType: String) {
        drawChart(netValuePoints, hsNetValuePoints, baseType)
        tvChartDesc.text = "区间涨幅 ${rate(netValuePoints.lastOrNull()?.y?.toString())}  $baseType ${rate(hsNetValuePoints.lastOrNull()?.y?.toString())}"
    }

    override fun onChartScaleTrend(totalAmountPoints: ArrayList<JLineChart.ChartPoint>, maxNum: Double) {
        drawChart(totalAmountPoints, arrayListOf(), "")
        tvChartDesc.text = "最高规模 ${maxNum.formatToPoint(2)}万元"
    }

    override fun returnPriDetailEarnChance(priDetailEarnChanceReturn: PrivateDetailModel.PriDetailEarnChanceReturn) {
        tvEarnChance.text = "持有一年盈利概率 ${priDetailEarnChanceReturn.data?.toPercent() ?: "--"}"
    }

    override fun returnPriDetailFixMd(priDetailFixMdReturn: PrivateDetailModel.PriDetailFixMdReturn) {
        tvFixMd.text = "最大回撤修复 ${priDetailFixMdReturn.data ?: "--"}天"
    }

    override fun returnPriDetailNewHighCount(priDetailNewHighCountReturn: PrivateDetailModel.PriDetailNewHighCountReturn) {
        tvNewHighCount.text = "近一年创新高 ${priDetailNewHighCountReturn.data ?: "--"}次"
    }

    override fun returnPriDetailYearRate(priDetailYearRateReturn: PrivateDetailModel.PriDetailYearRateReturn) {
        tvYearRate.text = priDetailYearRateReturn.data.orEmpty().entries.joinToString("  ") { "${it.key}年 ${rate(it.value)}" }
    }

    override fun returnPrivateDateStep(privateFundDateStepReturn: PrivateDetailModel.PrivateFundDateStepReturn) {
        mPresenter?.chartCycleDate = privateFundDateStepReturn.data ?: arrayListOf()
        mPresenter?.onSwitchChartTab(mPresenter?.indexOfChartType ?: 0, mPresenter?.indexChartCycleDate ?: 0)
    }

    override fun returnPrivateDynamicRetracement(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
        // 复权与累计的最大回撤，切换净值类型时用
        mPresenter?.maxBackFQ = privateDetailDynamicRetracementReturn.data?.maxBack ?: "--"
        mPresenter?.maxBackLJ = privateDetailDynamicRetracementReturn.data?.maxTotalBack ?: "--"
    }

    override fun returnPrivateDynamicRetracementError() {
        tvChartDesc.text = "暂无动态回撤数据"
    }

    override fun returnPrivateNetValuesError() {
        tvChartDesc.text = "暂无净值数据"
    }

    override fun returnPrivateScaleTrend(privateDetailDynamicRetracementReturn: PrivateDetailModel.PrivateDetailDynamicRetracementReturn) {
    }

    override fun returnPrivateScaleTrendError() {
        tvChartDesc.text = "暂无规模数据"
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
