package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.dalvalio.ui.tlview.chart.TLLineListBean
import com.dalvalio.ui.tlview.chart.TLPoint
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pelranor.tianlang.R
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pub.PublicChartLandscapeContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.PublicChartLandscapeModel
import com.pelranor.tianlang.mvvm.model.pub.SPointDescribeBean
import com.pelranor.tianlang.mvvm.presenter.pub.PublicChartLandscapePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.DeviceInfoUtils
import com.pelranor.tianlang.views.custom.JLineChart
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreBean
import com.pelranor.tianlang.views.custom.TLSwitchViewWithMoreLayout
import kotlinx.android.synthetic.main.activity_public_chart_landscape.*

/**
 * 基金详情的走势图放大（横屏）：收益曲线 / 净值走势 / 风险收益散点，区间可切换
 */
class PublicChartLandscapeActivity : TLBaseActivity2<PublicChartLandscapePresenter, PublicChartLandscapeModel>(), PublicChartLandscapeContract.View {

    override fun getContentRes(): Int = R.layout.activity_public_chart_landscape

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        mPresenter?.code = intent.getStringExtra("code") ?: ""
        mPresenter?.name = intent.getStringExtra("name") ?: ""
        mPresenter?.isCurrency = intent.getBooleanExtra("isCurrency", false)
        mPresenter?.indexOfChartType = intent.getIntExtra("indexOfChartType", 0)
        mPresenter?.indexChartCycleDate = intent.getIntExtra("indexChartCycleDate", 0)
    }

    override fun initViews() {
        val presenter = mPresenter ?: return
        setJTitle(presenter.name)
        val titles = arrayOf(if (presenter.isCurrency) "七日年化" else "收益曲线", if (presenter.isCurrency) "万份收益" else "净值走势", "散点图分析")
        ctl.setTabData(titles.mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it, R.mipmap.ic_launcher, R.mipmap.ic_launcher) })
        ctl.currentTab = presenter.indexOfChartType
        showChart(presenter.indexOfChartType)
    }

    override fun setListener() {
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showChart(position)
                mPresenter?.onSwitchChartTab(position, mPresenter!!.indexChartCycleDate)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun doHttp() {
        mPresenter?.requestPublicFundDateStep(mPresenter!!.code, true)
    }

    private fun showChart(chartType: Int) {
        lineChart.visibility = if (chartType < 2) View.VISIBLE else View.GONE
        chartView.visibility = if (chartType < 2) View.GONE else View.VISIBLE
    }

    private fun toLine(list: List<JLineChart.ChartPoint>, color: Int, name: String, main: Boolean) =
            TLLineListBean(getJColor(color), name, list.mapTo(arrayListOf()) { TLPoint(it.x, it.y) }, main)

    // 区间由 presenter 存下并据此请求图表数据，这几个回调无需再处理
    override fun returnPublicFundDateStep(publicFundDateStepBean: PublicChartLandscapeModel.PublicFundDateStepBean) {}

    override fun returnPublicFundNv(lineNvReturn: PublicChartLandscapeModel.LineNvReturn) {}

    override fun returnPublicFundNvFq(lineNvFqReturn: PublicChartLandscapeModel.LineNvFqReturn) {}

    override fun returnPublicFundVolatileData(volatileDataBean: PublicChartLandscapeModel.VolatileDataBean) {}

    override fun onChartDate(data: ArrayList<TLSwitchViewWithMoreBean>, selectionIndex: Int, visibleCount: Int) {
        mSwitch.setData(data, selectionIndex, DeviceInfoUtils.getDisplayWidth(applicationContext) / 5, 50f, 4, object : TLSwitchViewWithMoreLayout.OnListener {
            override fun onSelected(position: Int, data: ArrayList<TLSwitchViewWithMoreBean>, isMore: Boolean) {
                mPresenter?.onSwitchCycleDate(position)
            }
        }, visibleCount, 0)
    }

    override fun onChartLeft(list: ArrayList<JLineChart.JPoint>) {
        val points = list.mapTo(arrayListOf()) { TLPoint(it.x, it.y) }
        lineChart.add(arrayListOf(TLLineListBean(getJColor(R.color.tl_color_red), "本基金", points, true)), true, true).build()
    }

    override fun onChartLeft(fundList: ArrayList<JLineChart.ChartPoint>, stockIndex: ArrayList<JLineChart.ChartPoint>?, type: ArrayList<JLineChart.ChartPoint>?) {
        val lines = arrayListOf(toLine(fundList, R.color.tl_color_red, "本基金", true))
        stockIndex?.let { lines.add(toLine(it, R.color.color_line_777d97, "沪深300", false)) }
        type?.let { lines.add(toLine(it, R.color.color_line_41c22a, "同类平均", false)) }
        lineChart.add(lines, true, true).build()
    }

    override fun onLineCharFail() {
        lineChart.canTouchToRefresh()
    }

    override fun onSPointDescribe(data: SPointDescribeBean) {
        chartView.draw(data)
    }

    override fun onSPointData(data: ArrayList<SPointBeanV2Java.SPointDstBeanJava>, selection: SPointBeanV2Java.SPointDstBeanJava?, sweet: SPointBeanV2Java.SPointDstBeanJava?,
                              fundMaxVal: Double, fundMinVal: Double, raxisMaxVal: Double, raxisMinVal: Double, describe: SPointDescribeBean?) {
        describe?.let { chartView.setSpDescBean(it) }
        if (data.isEmpty()) {
            chartView.canTouchToRefresh()
        } else {
            // presenter 依次传入横轴最小、最大值，纵轴最小、最大值
            chartView.initView(data, data.firstOrNull { it.isSecurityCode }, sweet, fundMaxVal, fundMinVal, raxisMaxVal, raxisMinVal)
        }
    }

    override fun onSPointLineData(data: MutableList<SPointBeanV2Java.SPointDstBeanJava>) {
        chartView.drawLineData(ArrayList(data))
    }

    override fun onSweetPoint(sweetPoint: SPointBeanV2Java.SPointDstBeanJava) {
        chartView.drawSweetPoint(sweetPoint)
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
